/*
 * Declares the analytics callbacks for when media processing starts, finishes or is canceled.
 * Helpers here turn an upload error, a skip status and a transcoder fallback into the string
 * fields those events carry.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.transcoding.TranscoderFallbackType

@Suppress("LongParameterList")
interface ProcessingUploadAnalytics {
    fun logProcessingStarted(mediaFile: MediaFile)

    fun logProcessingFinished(
        sourceMediaFile: MediaFile,
        outputMediaFile: MediaFile?,
        error: MediaUploadRepository.Error? = null,
        processingResult: ProcessingResult? = null
    )

    fun logProcessingCanceled(sourceMediaFile: MediaFile)
}

/**
 * Groups errors by pipeline stage. A null receiver, or any error not listed such as CancelError,
 * yields null.
 */
internal fun MediaUploadRepository.Error?.getErrorPhase() = when (this) {
    is MediaUploadRepository.Error.EmptyHashError,
    is MediaUploadRepository.Error.MedialibExistsError,
    is MediaUploadRepository.Error.ChunksInfoError -> "pre_processing"
    is MediaUploadRepository.Error.LocalMediaError.TranscodingError,
    is MediaUploadRepository.Error.LocalMediaError.TranscodedMediaCorruptedError,
    is MediaUploadRepository.Error.LocalMediaError.FileNotExists,
    is MediaUploadRepository.Error.LocalMediaError.MediaCorruptedError -> "transcoding"
    is MediaUploadRepository.Error.NetworkError,
    is MediaUploadRepository.Error.LocalMediaError.FileTooLargeError,
    is MediaUploadRepository.Error.LocalMediaError.UploadImageError,
    is MediaUploadRepository.Error.LocalMediaError.CalculateChunksInfoError,
    is MediaUploadRepository.Error.LocalMediaError.ChunkUploadError -> "uploading"
    else -> null
}

/**
 * A skip status other than NONE takes priority over the error, so SKIP_HEVC gives "skip_hevc" even
 * when an error is passed.
 */
internal fun MediaUploadRepository.Error?.getEventStatus(skipStatus: ProcessingSkipStatus = ProcessingSkipStatus.NONE) =
    if (skipStatus != ProcessingSkipStatus.NONE) {
        skipStatus.name.lowercase()
    } else when (this) {
        null -> "success"
        is MediaUploadRepository.Error.CancelError -> "cancel"
        else -> "failure"
    }

/**
 * Uses the runtime class's simple name, so a nested error reports only its own name, such as
 * "NetworkError".
 */
internal fun MediaUploadRepository.Error.getErrorDomain(): String = this::class.java.simpleName

internal fun MediaUploadRepository.Error.getVideoTranscodingFinishedErrorDomain() =
    if (this is MediaUploadRepository.Error.LocalMediaError.TranscodingError) {
        // Prefers the transcoding error's own message and uses the class name when that message is
        // null.
        msg ?: getErrorDomain()
    } else {
        getErrorDomain()
    }

/**
 * A true failedFallback wins over the fallback type. For flow "x", true gives "x_fallback_asis",
 * FFMPEG gives "x_fallback_ffmpeg", and anything else gives "x". A null flow stays null only in
 * the last case.
 */
internal fun provideFlow(
    flow: String?,
    transcoderFallbackType: TranscoderFallbackType?,
    failedFallback: Boolean? = false
): String? = if (failedFallback == true) {
    "${flow}_fallback_asis"
} else when (transcoderFallbackType) {
    TranscoderFallbackType.FFMPEG -> "${flow}_fallback_ffmpeg"
    else -> flow
}
