/*
 * Declares four analytics events of a video upload (transcoding started and finished, uploading
 * started and finished), which the upload and transcoding tasks forward to
 * VideoUploadAnalyticsImpl.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.transcoding.TranscoderFallbackType

internal interface VideoUploadAnalytics {

    fun logVideoTranscodingStarted(
        sourceFile: MediaFile,
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE
    )

    fun logVideoUploadingStarted(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE,
        failedFallback: Boolean = false
    )

    /**
     * The defaults let callers omit the error, skip status and fallback; a call with only the two
     * files logs no error, skip status NONE and fallback NONE.
     */
    fun logVideoTranscodingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        error: MediaUploadRepository.Error? = null,
        skipStatus: ProcessingSkipStatus = ProcessingSkipStatus.NONE,
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE
    )

    fun logVideoUploadingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        error: MediaUploadRepository.Error? = null,
        skipStatus: ProcessingSkipStatus = ProcessingSkipStatus.NONE,
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE,
        failedFallback: Boolean = false
    )
}
