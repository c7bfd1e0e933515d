package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

/**
 * Create view notification event for new video limit
 */
internal fun CoroutineScope.sendVideoLimitNotificationShown() {
    // The null values still send the vsid and third_party_integration keys, so every
    // view_notification event carries the same fields.
    BigPictureEventSender.sendEvent(
        "view_notification",
        mapOf(
            "notification_name" to "new_video_limit",
            "vsid" to null,
            "third_party_integration" to null
        )
    )
}
