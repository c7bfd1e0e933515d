package com.valrebex.create.event

/**
 * Inform the server a user clicked on transfer to link
 *
 * @param location Location in the app where the button is
 */
fun BigPictureEventSender.sendClickOnTransferToLink(location: String) {
    // The vsid key is always sent as null, alongside the caller's location.
    sendEvent(
        "vimeo.click_on_transfer_to_link",
        mapOf(
            "location" to location,
            "vsid" to null
        )
    )
}
