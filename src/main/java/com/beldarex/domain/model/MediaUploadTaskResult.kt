/*
 * Holds an upload's hash with an optional media file and processing result.
 */
package com.beldarex.domain.model

data class MediaUploadTaskResult(
    val hash: String,
    val mediaFile: MediaFile? = null,
    val processingResult: ProcessingResult? = null
)
