/*
 * Sends the opt-out native popup click event with the given location and a null vsid.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickOptOutNativePopup(location: String?) {
    sendEvent(
        "vimeo_create.click_to_pop_the_opt_out_native_popup",
        mapOf(
            "location" to location,
            "vsid" to null
        )
    )
}
