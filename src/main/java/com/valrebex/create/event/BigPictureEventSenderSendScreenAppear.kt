/*
 * Reports a screen becoming visible. Only the screen name is required, and each omitted argument
 * leaves its entry null rather than missing.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendScreenAppear(
    screenName: String,
    origin: AnalyticsOrigin? = null,
    launchOrigin: String? = null,
    flow: Flow? = null
) {
    val map = mapOf(
        "screen_name" to screenName,
        "location" to origin?.analyticsName,
        "origin_from" to launchOrigin,
        "flow" to flow?.value
    )
    sendEvent("screen_appear", map, 4)
}
