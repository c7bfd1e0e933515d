/*
 * Reports closing a screen with its origin, screen name and flow value, sending null for vsid, cta
 * and any absent flow.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickToCloseScreen(origin: AnalyticsOrigin, screenName: String?, flow: Flow?) {
    sendEvent(
        eventName = "vimeo.click_to_close_screen",
        mapOf(
            "location" to origin.analyticsName,
            "vsid" to null,
            "screen_name" to screenName,
            "flow" to flow?.value,
            "cta" to null
        ),
        2
    )
}
