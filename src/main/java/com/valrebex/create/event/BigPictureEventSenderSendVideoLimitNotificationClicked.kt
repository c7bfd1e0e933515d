package com.valrebex.create.event

/**
 * Sends the click event for the video limit notification.
 */
fun BigPictureEventSender.sendVideoLimitNotificationClicked(cta: Cta) {
    // notification_name is fixed, so this serves only the new video limit notification.
    val map = mapOf(
        "notification_name" to "new_video_limit",
        "cta" to cta.analyticsName,
        "vsid" to null,
        "third_party_integration" to null,
    )
    sendEvent("clicked_on_notification", map)
}
