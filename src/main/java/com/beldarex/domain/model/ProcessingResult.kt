/*
 * Every property has a default, so ProcessingResult() yields fallback NONE, failedFallback false
 * and null statuses.
 */
package com.beldarex.domain.model

import com.beldarex.transcoding.TranscoderFallbackType

data class ProcessingResult(
    val transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE,
    val failedFallback: Boolean = false,
    val transcodingStatus: String? = null,
    val uploadingStatus: String? = null
)
