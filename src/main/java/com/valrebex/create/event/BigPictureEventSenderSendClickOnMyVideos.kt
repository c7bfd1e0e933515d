/*
 * Reports a click on my videos with an empty parameter map.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickOnMyVideos() {
    sendEvent("click_on_my_videos", mapOf())
}
