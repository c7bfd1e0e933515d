/*
 * Reports a feedback selection submitted from the rating layer, keyed to a vsid, with a null
 * integration value.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendSubmitFeedback(selection: String, vsid: String) {
    val map: Map<String, Any?> = mapOf(
        "location" to "rating_layer",
        "third_party_integration" to null,
        "selection" to selection,
        "vsid" to vsid
    )
    sendEvent("click_to_submit_feedback", map)
}
