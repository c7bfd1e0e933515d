package com.valrebex.create.event

/**
 * @param location The screen on which this event has been triggered.
 * @param vsid The vsid associated with the interaction.
 */
@JvmSynthetic
internal fun launchSendEditVideoFromRateClicked(
    location: String?,
    vsid: String?
) {
    // Same event name as the drafts edit click, told apart by location; this payload also carries
    // vsid.
    BigPictureEventSender.sendEvent(
        "click_to_edit_video",
        mapOf(
            "location" to location,
            "third_party_integration" to null,
            "vsid" to vsid,
            "template_name" to BigPictureEventSender.duplicatedTemplatesRepository.getTemplateNameBy(vsid)
        ),
        5
    )
}
