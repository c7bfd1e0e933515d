/*
 * Immutable value grouping a draft's vsid, optional Vimeo video id, name and processing info.
 */
package com.beldarex.presentation.service.draft

import com.beldarex.domain.model.processing.VideoProcessingInfo

data class CreatingDraft(
    val vsid: String,
    val vimeoVideoId: String?,
    val name: String,
    val processingInfo: VideoProcessingInfo
)
