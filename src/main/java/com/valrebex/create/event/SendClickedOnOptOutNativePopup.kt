/*
 * Reports the answer to the California opt-out popup as a clicked_on_notification event.
 */
package com.valrebex.create.event

/**
 * Tracks the choice in the California Opt Out Popup.
 */
internal suspend fun sendClickedOnOptOutNativePopup(
    location: String,
    optOut: Boolean,
) {
    // The Boolean choice becomes the cta: true gives opt_out and false gives accept.
    val params = mapOf(
        "location" to location,
        "notification_name" to "california_opt_out",
        "cta" to if (optOut) "opt_out"
        else "accept",
        "vsid" to null,
        "third_party_integration" to null,
    )

    BigPictureEventSender.sendEvent("clicked_on_notification", params)
}
