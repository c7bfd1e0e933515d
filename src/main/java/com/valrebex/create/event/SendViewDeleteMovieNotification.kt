/*
 * Sends a view_notification event named delete at the caller's location, with vsid and
 * third_party_integration always sent as null.
 */
package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

/**
 * Create view notification event for delete action
 */
internal fun CoroutineScope.sendViewDeleteMovieNotification(location: String) {
    BigPictureEventSender.sendEvent(
        "view_notification",
        mapOf(
            "location" to location,
            "notification_name" to "delete",
            "vsid" to null,
            "third_party_integration" to null
        )
    )
}
