/*
 * Reports a click outside the rating layer, passing vsid and location through and leaving
 * third_party_integration null.
 */
package com.valrebex.create.event

internal fun BigPictureEventSender.sendClickOutsideOfRatingLayer(
    vsid: String?,
    location: String?
) {
    sendEvent(
        eventName = "vimeo.click_outside_of_rating_layer",
        mapOf(
            "vsid" to vsid,
            "location" to location,
            "third_party_integration" to null
        )
    )
}
