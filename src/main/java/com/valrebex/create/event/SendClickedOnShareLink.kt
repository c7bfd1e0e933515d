/*
 * Sends a share-link click event from the share menu that carries only the video's mapped privacy
 * level.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Video

internal suspend fun sendClickedOnShareLink(video: Video) {
    val params = mapOf(
        "location" to "share_vimeo_link_menu",
        "vsid" to null,
        "privacy_level" to BigPictureEventSender.toAnalyticsName(video.privacy),
    )

    BigPictureEventSender.sendEvent("vimeo.click_on_share_link", params, 2)
}
