/*
 * Reports a click to edit a video from the drafts screen, tagged with the template name found from
 * the vsid.
 */
package com.valrebex.create.event

/**
 * @param vsid The vsid associated with this interaction.
 */
@JvmSynthetic
internal fun launchSendDraftsEditVideoClicked(vsid: String?) {
    // Only the template name found from the vsid is sent; the vsid itself is not a key in this
    // payload.
    val payload = mapOf(
        "location" to "drafts",
        "third_party_integration" to null,
        "template_name" to BigPictureEventSender.duplicatedTemplatesRepository.getTemplateNameBy(
            vsid
        )
    )
    BigPictureEventSender.sendEvent(
        "click_to_edit_video",
        payload,
        5
    )
}
