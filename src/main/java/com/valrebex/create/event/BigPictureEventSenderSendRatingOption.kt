/*
 * Reports the rating chosen on the preview screen, together with the vsid it applies to.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendRatingOption(score: String, vsid: String) {
    val map: Map<String, Any?> = mapOf(
        "location" to "preview_screen",
        "third_party_integration" to null,
        "rating_selection" to score,
        "vsid" to vsid
    )
    sendEvent("click_on_rating_option", map)
}
