/*
 * Base for tasks that transcode one media file in a session. Subclasses supply the session id,
 * flow, file and transcoder. In return they get a helper that wraps the untouched source file with
 * a processing result, and cancellation that also stops transcoder work by tag.
 */
package com.beldarex.domain.usecase.local

import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.local.video.UploadTaskResult
import com.beldarex.domain.usecase.local.video.VideoTranscodingTaskResult
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscoderFallbackType

abstract class TranscodingTask(
    parent: BaseTask<*, *>
) : BaseTask<VideoTranscodingTaskResult, MediaUploadRepository.Error>(parent) {

    abstract val vsid: String
    abstract val flow: String?
    abstract val file: MediaFile
    abstract val transcoder: MediaTranscoder

    fun getResultFromOrigin(
        transcoderFallbackType: TranscoderFallbackType = TranscoderFallbackType.NONE,
        failedFallback: Boolean = false,
        status: String
    ) = UploadTaskResult(
        mediaFile = file,
        processingResult = ProcessingResult(transcoderFallbackType, failedFallback, status)
    )

    /**
     * The "wizard" flow tags work by session id. Every other flow, including null, shares one
     * fixed tag, so all such tasks cancel under the same tag.
     */
    val transcoderTag: String
        get() = if (flow == "wizard") vsid else "MediaUploadTranscodingQueueTag"

    override fun onCancel() {
        super.onCancel()
        transcoder.cancel(transcoderTag)
    }
}
