package app.download

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video

/**
 * A video to download: where the ask came from, the file chosen, the video it belongs to and what
 * the file is for.
 */
class DownloadRequest(
    val origin: AnalyticsOrigin?,
    val source: DownloadVideoFile,
    val video: Video,
    val type: DownloadRequestType
)
