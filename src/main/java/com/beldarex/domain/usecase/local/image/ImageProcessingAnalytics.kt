/*
 * Declares the analytics callbacks for image processing: a started report and a finished report
 * for the transcoding step and for the uploading step.
 */
package com.beldarex.domain.usecase.local.image

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.usecase.ProcessingSkipStatus

interface ImageProcessingAnalytics {
    /**
     * skipStatus and error default to null, so callers can omit them.
     */
    fun logImageUploadingFinished(
        isWifi: Boolean,
        fileSize: Long,
        uploadTime: Long,
        skipStatus: ProcessingSkipStatus? = null,
        error: MediaUploadRepository.Error? = null
    )

    fun logImageUploadingStarted()

    fun logImageTranscodingStarted()

    fun logImageTranscodingFinished(output: MediaFile?, skipStatus: ProcessingSkipStatus?, throwable: Throwable?)
}
