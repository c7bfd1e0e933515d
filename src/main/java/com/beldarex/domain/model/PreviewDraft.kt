/*
 * Immutable draft record whose status is a PreviewDraftStatus; data-class equality compares all
 * nine properties.
 */
package com.beldarex.domain.model

data class PreviewDraft(
    val vsid: String,
    val name: String,
    val hash: String?,
    val thumbnail: String?,
    val tier: String?,
    val status: PreviewDraftStatus,
    val hasWatermark: Boolean,
    val url: String?,
    val storyboardId: String?
)
