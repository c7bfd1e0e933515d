/*
 * Closed hierarchy of draft states, so an exhaustive when over it needs no else branch.
 */
package com.beldarex.domain.model

sealed class PreviewDraftStatus {
    /**
     * This shared parent lets callers read progress from Uploading or Processing alike.
     */
    sealed class Progress: PreviewDraftStatus() {
        abstract val progress: Int
    }

    data class Uploading(override val progress: Int): Progress()
    data class Processing(override val progress: Int, val status: String?): Progress()
    data class Error(val message: String? = null): PreviewDraftStatus()
    object Saving: PreviewDraftStatus()
    object Done: PreviewDraftStatus()
}
