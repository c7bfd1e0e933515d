package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.model.ProcessingResult

/**
 * Marks a processing result as failed, leaving the other fields unchanged.
 */
fun ProcessingResult.mapToUploadingFailedProcessingResult(): ProcessingResult = copy(
    transcodingStatus = "failure"
)
