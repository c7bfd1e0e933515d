/*
 * Sends the video_ready event with only a fixed drafts location and no other properties.
 */
package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

/**
 * Video Ready event
 */
internal fun CoroutineScope.sendVideoReady() {
    BigPictureEventSender.sendEvent(
        "video_ready",
        mapOf(
            "location" to "drafts"
        )
    )
}
