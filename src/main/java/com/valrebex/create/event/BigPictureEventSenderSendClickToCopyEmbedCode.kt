/*
 * Reports copying the embed code, always from the EmbedModal location, with the given vsid.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendClickToCopyEmbedCode(vsid: String?) {
    sendEvent(
        eventName = "vimeo.click_to_copy_embed_code",
        mapOf(
            "location" to AnalyticsOrigin.EmbedModal.analyticsName,
            "vsid" to vsid
        ),
        1
    )
}
