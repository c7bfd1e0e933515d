/*
 * Reports that the rate layer was shown for the given vsid, always with location preview_screen
 * and null third_party_integration.
 */
package com.valrebex.create.event

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.sendVideoRateIsShown(vsid: String) {
    BigPictureEventSender.sendEvent(
        "view_rate_layer",
        mapOf(
            "vsid" to vsid,
            "location" to "preview_screen",
            "third_party_integration" to null
        )
    )
}
