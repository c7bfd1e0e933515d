/*
 * Reports a tap on the two-active-subscriptions notification under the shared
 * clicked_on_notification event name.
 */
package com.valrebex.create.event

/**
 * Tracks the interaction with the two active subscriptions notification.
 */
internal suspend fun sendClickedOnSubscriptionConflict(
    location: String?,
    cta: String,
) {
    // The cta is passed through unchanged, so callers choose its value, and location may be null.
    val params = mapOf(
        "location" to location,
        "notification_name" to "two_active_subscriptions_notification",
        "cta" to cta,
        "vsid" to null,
        "third_party_integration" to null,
    )
    BigPictureEventSender.sendEvent("clicked_on_notification", params)
}
