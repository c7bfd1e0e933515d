/*
 * Converts domain YouTube and Facebook publish data into networking post parameters, and
 * networking publish job destinations into domain PublishJobs. toPublishJobs calls toPublishJob
 * once per platform. A platform whose destination is null gets a null job, and the given timestamp
 * is attached as the first publish date.
 */
package app.mapper

import com.valrebex.create.framework.domain.model.PublishJob
import com.valrebex.create.framework.domain.model.PublishJobStatus
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.domain.model.publish.FacebookDistribution
import com.valrebex.domain.model.publish.FacebookPublishData
import com.valrebex.domain.model.publish.YouTubePrivacy
import com.valrebex.domain.model.publish.YouTubePublishData
import com.valrebex.networking2.PublishJobDestination
import com.valrebex.networking2.PublishJobDestinations
import com.valrebex.networking2.enums.PublishStatusType
import com.valrebex.networking2.getStatusType
import com.valrebex.networking2.params.PublishToFacebookPost
import com.valrebex.networking2.params.PublishToYouTubePost
import com.valrebex.networking2.params.PublishToYouTubePrivacyType
import java.util.Date

/**
 * category and its id must both be set before calling, or the !! throws a NullPointerException.
 */
fun YouTubePublishData.toYouTubePost() = PublishToYouTubePost(
        title = title,
        description = description,
        tags = tags,
        privacy = when (privacy) {
            // This when is exhaustive over YouTubePrivacy, so adding a privacy value needs a new
            // branch here.
            YouTubePrivacy.PRIVATE -> PublishToYouTubePrivacyType.PRIVATE
            YouTubePrivacy.PUBLIC -> PublishToYouTubePrivacyType.PUBLIC
        },
        category = category!!.id!!
)

/**
 * The arguments are positional and must follow the PublishToFacebookPost parameter order. page,
 * its id and category's id must be non-null. Each of the first three flags is true when its value
 * appears anywhere in distributions; for example, [ALLOW_EMBEDDING] gives true, false, false.
 */
fun FacebookPublishData.toFacebookPost() = PublishToFacebookPost(
        title,
        description,
        page!!.id!!.toLong(),
        category!!.id!!,

        distributions.any { it == FacebookDistribution.ALLOW_EMBEDDING },

        distributions.any { it == FacebookDistribution.SHOULD_APPEAR_ON_NEWS_FEED },

        distributions.any { it == FacebookDistribution.IS_SECRET_VIDEO },

        // negated: true unless BLOCK_SOCIAL_ACTIONS is set
        !distributions.any { it == FacebookDistribution.BLOCK_SOCIAL_ACTIONS }
)


// maps a networking PublishJobDestination to the domain PublishJob
internal fun PublishJobDestination.toPublishJob() = PublishJob(
        status = when (getStatusType()) {
            // The status mapping is exhaustive and one-to-one, while url and viewCount pass
            // through unchanged.
            PublishStatusType.ERROR -> PublishJobStatus.ERROR
            PublishStatusType.FINISHED -> PublishJobStatus.FINISHED
            PublishStatusType.IN_PROGRESS -> PublishJobStatus.IN_PROGRESS
            PublishStatusType.UNKNOWN -> PublishJobStatus.UNKNOWN
        },
        postUrl = url,
        viewCount = viewCount
)

/**
 * timestamp may be null and is stored exactly as given.
 */
internal fun PublishJobDestinations.toPublishJobs(timestamp: Date?) = PublishJobs(
        facebook = facebook?.toPublishJob(),
        youTube = youTube?.toPublishJob(),
        firstPublishDate = timestamp
)
