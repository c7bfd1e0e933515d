package com.valrebex.create.event

/**
 * @param location the reference to the screen where this event has been triggered.
 */
@JvmSynthetic
internal fun launchSendOptOutNativePopupShown(
    location: String?
) {
    // The notification name is fixed, and vsid and third_party_integration are always null here.
    val payload = mapOf(
        "location" to location,
        "notification_name" to "california_opt_out",
        "vsid" to null,
        "third_party_integration" to null
    )
    BigPictureEventSender.sendEvent(
        "view_notification",
        payload
    )
}
