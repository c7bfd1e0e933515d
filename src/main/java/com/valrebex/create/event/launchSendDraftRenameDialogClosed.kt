package com.valrebex.create.event

/**
 * Sends the event when we close the rename dialog that is launched from drafts.
 */
@JvmSynthetic
internal fun launchSendDraftRenameDialogClosed() {
    // Location is fixed to drafts and no version is given, so the sender's default version
    // applies.
    BigPictureEventSender.sendEvent(
        "click_to_close_or_skip_name_modal",
        mapOf(
            "location" to "drafts"
        )
    )
}
