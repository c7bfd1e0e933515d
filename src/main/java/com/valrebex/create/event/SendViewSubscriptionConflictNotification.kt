/*
 * Sends a view_notification event for the two-active-subscriptions notification; location here is
 * nullable and passed through as given, while vsid and third_party_integration are always null.
 */
package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

/**
 * Create view notification event for two active subscription notification
 */
internal fun CoroutineScope.sendViewSubscriptionConflictNotification(location: String?) {
    BigPictureEventSender.sendEvent(
        "view_notification",
        mapOf(
            "location" to location,
            "notification_name" to "two_active_subscriptions_notification",
            "vsid" to null,
            "third_party_integration" to null
        )
    )
}
