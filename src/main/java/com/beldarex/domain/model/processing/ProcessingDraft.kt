/*
 * Holds a snapshot of one draft's processing. Only url and storyboardId may be null, and the
 * generated equality covers all eleven properties.
 */
package com.beldarex.domain.model.processing

data class ProcessingDraft(
    val vsid: String,
    val sessionStatus: String,
    val step: String,
    val progress: Int,
    val thumb: String,
    val url: String?,
    val hash: String,
    val hasWatermark: Boolean,
    val width: Int,
    val height: Int,
    val storyboardId: String?,
)
