package com.valrebex.create.event

/**
 * Inform the server a user would like to create a new video
 *
 * @param selected Value sent as "is_selected"
 */
fun BigPictureEventSender.sendClickOnNewVideo(selected: Boolean) {
    // The is_selected value is sent as a boolean; vsid and bi_id are always null.
    val params = mapOf(
        "is_selected" to selected,
        "vsid" to null,
        "bi_id" to null
    )
    sendEvent("vimeo.click_on_new_video", params)
}
