package com.valrebex.create.event

/**
 * Sends the event after a user has successfully renamed the draft.
 * @param draftTitle The title of the draft
 * @param vsid The vsid associated with this draft
 */
@JvmSynthetic
internal fun launchSendDraftRenameDialogSuccessFromDraftsList(
    draftTitle: String?,
    vsid: String?
) {
    // The draft's vsid is sent under the clip_id key, not vsid; either value may be null.
    BigPictureEventSender.sendEvent(
        "update_new_title",
        mapOf(
            "location" to "drafts",
            "title" to draftTitle,
            "clip_id" to vsid
        )
    )
}
