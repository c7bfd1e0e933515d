package com.valrebex.create.presentation.pts.util

import app.errors.ErrorCallback
import com.beldarex.analytics.EventSender
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.PtsPublishStatus
import com.valrebex.create.event.model.ClickOnPublishToSocialEvent
import com.valrebex.create.event.model.ClickToSelectPublishChannelEvent
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestinationType

/**
 * Sends the publish-to-social events: one "video published to social" event per outcome, with the
 * status of the destination it concerns (the others NONE), and the share screen's channel taps and
 * closing. Failures are also handed to the error callback.
 */
class PtsAnalyticsHelperImpl(
    private val errorCallback: ErrorCallback,
    private val eventSender: EventSender,
    private val duplicatedTemplatesRepository: DuplicatedTemplatesRepository,
) : PtsAnalyticsHelper {

    override fun sendPublishToSocialSuccess(
        origin: AnalyticsOrigin,
        video: Video,
        destinationType: PtsDestinationType?,
        appSuccess: Boolean
    ) = sendPublished(origin, video, destinationType, if (appSuccess) PtsPublishStatus.SUCCESS else PtsPublishStatus.INSTALL)

    override fun sendPublishToSocialFailure(
        origin: AnalyticsOrigin,
        video: Video,
        destinationType: PtsDestinationType?,
        exception: Throwable
    ) {
        errorCallback.onError(exception as? Exception ?: Exception(exception))
        sendPublished(origin, video, destinationType, PtsPublishStatus.FAILURE, exception)
    }

    override fun sendPublishingCancel(origin: AnalyticsOrigin, video: Video, destinationType: PtsDestinationType?) =
        sendPublished(origin, video, destinationType, PtsPublishStatus.CANCEL)

    override fun sendCLickToClose(origin: AnalyticsOrigin) {
        BigPictureEventSender.sendClickToCloseScreen(origin, SCREEN_NAME)
    }

    override fun sendClickToSelectPublishChannel(channelName: String, video: Video?) {
        eventSender.send(
            ClickToSelectPublishChannelEvent(
                channelName = channelName,
                clipId = video?.vimeoVideoId,
                privacyLevel = video?.let { BigPictureEventSender.toAnalyticsName(it.privacy) },
                templateName = duplicatedTemplatesRepository.getTemplateNameBy(video?.vsid),
                vsid = video?.vsid,
            )
        )
    }

    private fun sendPublished(
        origin: AnalyticsOrigin,
        video: Video,
        destinationType: PtsDestinationType?,
        status: PtsPublishStatus,
        throwable: Throwable? = null
    ) {
        fun statusOf(type: PtsDestinationType) = if (destinationType == type) status else PtsPublishStatus.NONE
        eventSender.send(
            ClickOnPublishToSocialEvent(
                location = origin.analyticsName,
                clipId = video.vimeoVideoId,
                facebookStatus = statusOf(PtsDestinationType.FACEBOOK),
                youtubeStatus = statusOf(PtsDestinationType.YOUTUBE),
                instagramStatus = statusOf(PtsDestinationType.INSTAGRAM),
                pinterestStatus = statusOf(PtsDestinationType.PINTEREST),
                privacyLevel = BigPictureEventSender.toAnalyticsName(video.privacy),
                templateName = duplicatedTemplatesRepository.getTemplateNameBy(video.vsid),
                throwable = throwable
            )
        )
    }

    private companion object {
        const val SCREEN_NAME = "pts_modal"
    }
}
