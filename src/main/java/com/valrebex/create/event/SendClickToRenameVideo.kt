/*
 * Sends the rename-video click event with the caller's location and a null vsid.
 */
package com.valrebex.create.event

internal suspend fun sendClickToRenameVideo(location: String) {
    val params = mapOf(
        "location" to location,
        "vsid" to null,
    )
    BigPictureEventSender.sendEvent("vimeo.click_on_rename_video", params)
}
