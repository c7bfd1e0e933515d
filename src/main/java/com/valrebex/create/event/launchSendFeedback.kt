package com.valrebex.create.event

/**
 * @param cta The feedback type.
 * @param vsid The vsid associated with this interaction.
 */
@JvmSynthetic
internal fun launchSendFeedback(
    cta: String?,
    vsid: String?
) {
    // Location is fixed to rating_layer and no version is passed, so the sender's default applies.
    BigPictureEventSender.sendEvent(
        "click_to_give_feedback",
        mapOf(
            "location" to "rating_layer",
            "third_party_integration" to null,
            "cta" to cta,
            "vsid" to vsid
        )
    )
}
