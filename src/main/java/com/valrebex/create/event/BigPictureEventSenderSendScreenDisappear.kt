/*
 * Reports a screen leaving view with the same keys as the appear event plus an optional duration.
 * Each omitted argument yields a null entry rather than a missing key.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendScreenDisappear(
    screenName: String,
    duration: Int? = null,
    origin: AnalyticsOrigin? = null,
    launchOrigin: String? = null,
    flow: Flow? = null
) {
    val map = mapOf(
        "screen_name" to screenName,
        "duration" to duration,
        "location" to origin?.analyticsName,
        "origin_from" to launchOrigin,
        "flow" to flow?.value
    )
    sendEvent("screen_disappear", map, 4)
}
