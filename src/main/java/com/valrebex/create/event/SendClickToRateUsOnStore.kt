/*
 * Sends an analytics event for a rate-us tap, always tagged with the rating_layer location and an
 * optional vsid.
 */
package com.valrebex.create.event

internal suspend fun sendClickToRateUsOnStore(
    vsid: String? = null,
) {

    val params = mapOf(
        "location" to "rating_layer",
        "third_party_integration" to null,
        "vsid" to vsid,
    )

    BigPictureEventSender.sendEvent("click_to_rate_us_on_the_store", params)
}
