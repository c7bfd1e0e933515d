/*
 * Reports a click on analytics; a null location is sent as "-".
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickOnAnalytics(location: String?) {
    sendEvent(
        "vimeo.click_on_analytics",
        mapOf(
            "location" to (location ?: "-"),
            "vsid" to null
        )
    )
}
