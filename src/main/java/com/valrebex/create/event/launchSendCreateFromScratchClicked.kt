package com.valrebex.create.event

/**
 * @param location The screen on which this event has been triggered.
 * @param vsid The optional vsid associated with this interaction.
 */
@JvmSynthetic
internal fun launchSendCreateFromScratchClicked(
    location: String?,
    vsid: String?
) {
    // Keys with null values are still listed explicitly, so the payload always carries every field
    // name, even when no value applies.
    val payload = mapOf(
        "cta" to "create",
        "location" to location,
        "third_party_integration" to null,
        "vsid" to vsid,
        "test_layout" to null
    )
    // Sent at event version 5.
    BigPictureEventSender.sendEvent("click_to_create_from_scratch", payload, 5)
}
