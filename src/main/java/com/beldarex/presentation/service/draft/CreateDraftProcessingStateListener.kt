/*
 * Callback contract for draft processing, where whole-draft state changes must be handled and
 * per-item changes are optional.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.model.processing.MediaItemProcessingResult
import com.beldarex.domain.model.processing.MediaProcessingResult

interface CreateDraftProcessingStateListener {

    fun onCreateDraftStateChanged(processingResult: MediaProcessingResult)

    /**
     * The empty default lets listeners that only track whole drafts ignore item updates.
     */
    fun onCreateDraftItemStateChanged(itemProcessingResult: MediaItemProcessingResult) {
        // No-op by default
    }
}
