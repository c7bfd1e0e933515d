/*
 * Reports a preview-draft click event, always tagged with the drafts location.
 */
package com.valrebex.create.event

fun BigPictureEventSender.sendPreviewDraftClicked() {
    val map = mapOf(
        "location" to "drafts"
    )
    sendEvent("click_to_preview_draft", map)
}
