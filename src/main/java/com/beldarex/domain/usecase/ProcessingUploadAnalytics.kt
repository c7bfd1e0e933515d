package com.beldarex.domain.usecase

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.repository.MediaUploadRepository

/**
 * Receives a report once processing of a source file finishes; error and processingResult are
 * optional and default to null.
 */
interface ProcessingUploadAnalytics {
    fun logProcessingFinished(
        sourceMediaFile: MediaFile,
        outputMediaFile: MediaFile,
        error: MediaUploadRepository.Error? = null,
        processingResult: ProcessingResult? = null
    )
}
