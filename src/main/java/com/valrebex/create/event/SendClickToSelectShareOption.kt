/*
 * Builds the share-option click parameters from the chosen option and the video's vsid, clip id
 * and privacy level, then sends them as one analytics event.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video

internal suspend fun sendClickToSelectShareOption(location: String, option: ShareOption, video: Video) {
    val params = mapOf(
        "location" to location,
        "share_option" to option.analyticsName,
        "vsid" to video.vsid,
        "clip_id" to video.vimeoVideoId,
        "privacy_level" to BigPictureEventSender.toAnalyticsName(video.privacy),
    )
    BigPictureEventSender.sendEvent(eventName = "vimeo_create.click_to_select_share_option", params, 2)
}
