package video.pts.insights

import com.valrebex.create.framework.domain.model.PublishJob
import com.valrebex.domain.model.ConnectedAppType

/**
 * Holds the publish job for each connected app and the first publish time.
 */
data class PublishJobsInfo(
    val map: Map<ConnectedAppType, PublishJob?>,
    val firstPublishDate: Long
)
