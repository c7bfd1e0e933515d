/*
 * Reports a publish-to-social click with the video's id, privacy label and template name, plus the
 * channel and instant-playback flag.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video

fun BigPictureEventSender.sendClickPublishToSocial(
    origin: AnalyticsOrigin,
    video: Video,
    channel: PublishToSocialChannel?,
    isInstantPlayback: Boolean
) {
    // The template name is looked up by video.vsid, and a null channel is sent as a null value.
    sendEvent(
        eventName = "click_on_publish_to_social",
        mapOf(
            "location" to origin.analyticsName,
            "clip_id" to video.vimeoVideoId,
            "privacy_level" to toAnalyticsName(video.privacy),
            "channel" to channel?.analyticsName,
            "is_instant_playback" to isInstantPlayback,
            "template_name" to duplicatedTemplatesRepository.getTemplateNameBy(video.vsid)
        ),
        6
    )
}
