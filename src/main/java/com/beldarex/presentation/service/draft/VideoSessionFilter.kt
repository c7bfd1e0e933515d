/*
 * Predicate that matches draft payloads whose vsid equals the stored one, compared by string
 * content.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.presentation.ui.creation.model.DraftPayload

internal class VideoSessionFilter(
    private val vsid: String
) : (DraftPayload) -> Boolean {

    override fun invoke(draftPayload: DraftPayload): Boolean = draftPayload.vsid == vsid
}
