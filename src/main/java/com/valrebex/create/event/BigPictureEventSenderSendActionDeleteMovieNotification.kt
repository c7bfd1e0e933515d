package com.valrebex.create.event

/**
 * Inform the server a user clicked on the delete notification
 *
 * @param location Location in the app reported with the event
 * @param isOkAction User chose "delete" rather than "cancel"
 */
fun BigPictureEventSender.sendActionDeleteMovieNotification(location: String, isOkAction: Boolean) {
    // The cta value is "delete" only when isOkAction is true; every other click reports "cancel".
    // The vsid and third_party_integration keys are sent with null values.
    val params = mapOf(
        "location" to location,
        "notification_name" to "delete",
        "cta" to if (isOkAction) "delete" else "cancel",
        "vsid" to null,
        "third_party_integration" to null)
    sendEvent("clicked_on_notification", params)
}
