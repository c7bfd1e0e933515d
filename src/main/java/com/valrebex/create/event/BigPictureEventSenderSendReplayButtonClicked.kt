/*
 * Reports a replay click from the rating layer, with the integration key present but null.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendReplayButtonClicked(vsid: String) {
    val map: Map<String, Any?> = mapOf(
        "location" to "rating_layer",
        "third_party_integration" to null,
        "vsid" to vsid
    )
    sendEvent("click_on_replay_button", map)
}
