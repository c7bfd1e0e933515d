/*
 * Uploads one local video in two stages: a child VideoTranscodingTask produces the file to send,
 * then a child VideoChunksTask uploads it in chunks and returns the upload hash. Both children are
 * created with this task as parent. Their progress callbacks are remapped so that transcoding
 * covers 0 to 0.5 and chunk upload covers 0.5 to 1 of this task's progress. Upload analytics go
 * through a VideoUploadAnalyticsImpl delegate built from the same vsid, flow and transcoding info.
 * Failures end in Result.error rather than a thrown exception, and after a successful upload the
 * transcoded copy is deleted when its path differs from the source.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.errorOrDefault
import com.beldarex.domain.logI
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.MediaUploadTaskResult
import com.beldarex.domain.removeFileByPath
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.MediaUploadRepositoryThrowable
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.domain.usecase.getOrError
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscodingInfo

/**
 * Implements VideoUploadAnalytics by Kotlin delegation, so the upload log calls in runInternal go
 * straight to a VideoUploadAnalyticsImpl instance.
 */
class UploadLocalVideoTask(
    private val vsid: String,
    private val file: MediaFile,
    private val chunksInfo: ChunksInfo,
    private val uploadRepository: MediaUploadRepository,
    private val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo,
    private val messenger: UploadMessenger?,
    private val transcodingStorage: TranscodingStorage,
    private val flow: String,
    private val isWifiAvailable: Boolean,
    private val logRepository: LogRepository,
    private val analyticsTracker: AnalyticsTracker,
    parent: BaseTask<*, *>
) : BaseTask<MediaUploadTaskResult, MediaUploadRepository.Error>(parent),
    VideoUploadAnalytics by VideoUploadAnalyticsImpl(
        analyticsTracker = analyticsTracker,
        vsid = vsid,
        flow = flow,
        transcodingInfo = transcodingInfo
    ) {

    // Chunk upload fills the second half of the overall progress.
    private fun onChunksProgress(progress: Float) {
        // For example, chunk progress 0.4 gives 0.5 + 0.2 = 0.7 overall.
        this.progress = 0.5f + 0.5f * progress
    }

    // Transcoding fills the first half of the overall progress.
    private fun onTranscodingProgress(progress: Float) {
        // Transcoding at 0.6 shows as 0.3 overall, so chunk upload always starts from 0.5.
        this.progress = 0.5f * progress
    }

    override suspend fun runInternal(): Result<MediaUploadTaskResult, MediaUploadRepository.Error> {
        return try {
            // The result is cast to UploadTaskResult; any other VideoTranscodingTaskResult subtype
            // throws ClassCastException, which the last catch reports as NetworkError.
            val transcodingResult = VideoTranscodingTask(
                vsid = vsid,
                file = file,
                transcoder = transcoder,
                transcodingInfo = transcodingInfo,
                messenger = messenger,
                transcodingStorage = transcodingStorage,
                flow = flow,
                logRepository = logRepository,
                analyticsTracker = analyticsTracker,
                parent = this
            )
                .doOnProgressChanged(::onTranscodingProgress)
                .run()
                .getOrError() as UploadTaskResult

            val mediaFile = transcodingResult.mediaFile
            // A transcoded file with zero or negative width or height is rejected, carrying the
            // source file's hash, before any chunk is sent and before the upload-started event.
            // For example, 0x1080 fails here.
            if (mediaFile.width <= 0 || mediaFile.height <= 0) {
                val error = MediaUploadRepository.Error.LocalMediaError.TranscodedMediaCorruptedError(
                    message = "width = [${mediaFile.width}], height = [${mediaFile.height}]",
                    mediaFileHash = file.hash
                )
                mediaFile.logI("UploadLocalVideoTask: result TranscodedMediaCorruptedError")
                return Result.error(error)
            }

            // Taken after transcoding, so the uploadingTime computed below counts only the chunk
            // upload.
            val uploadingStartedAt = System.currentTimeMillis()
            logVideoUploadingStarted(
                sourceFile = file,
                outputFile = transcodingResult.mediaFile,
                isWifiAvailable = isWifiAvailable,
                transcoderFallbackType = transcodingResult.processingResult.transcoderFallbackType,
                failedFallback = transcodingResult.processingResult.failedFallback
            )

            val result = VideoChunksTask(
                vsid = vsid,
                mediaFile = transcodingResult.mediaFile,
                chunksInfo = chunksInfo,
                uploadRepository = uploadRepository,
                flow = flow,
                analyticsTracker = analyticsTracker,
                transcodingInfo = transcodingInfo,
                isWifiAvailable = isWifiAvailable,
                transcodingProcessingResult = transcodingResult.processingResult,
                parent = this
            )
                .doOnProgressChanged(::onChunksProgress)
                .run()

            // A failed upload logs the finished event with no output file; if the result carries
            // no error, analytics receive GeneralError.
            if (result.isFailure()) {
                val error = result.errorOrDefault(MediaUploadRepository.Error.GeneralError)
                logVideoUploadingFinished(file, null, isWifiAvailable, error)
                return Result.error(result.errorOrThrow())
            }

            logI("Uploading local video finished")

            // uploadingTime is the elapsed milliseconds since uploadingStartedAt, e.g. 12000 for a
            // twelve-second upload; in this method it feeds only the finished analytics event.
            val transcodedFile = transcodingResult.mediaFile.copy(
                uploadingTime = System.currentTimeMillis() - uploadingStartedAt
            )
            logVideoUploadingFinished(
                file,
                transcodedFile,
                isWifiAvailable,
                transcoderFallbackType = transcodingResult.processingResult.transcoderFallbackType,
                failedFallback = transcodingResult.processingResult.failedFallback
            )
            // Only a file whose path differs from the source is deleted, so an original uploaded
            // unchanged stays on disk.
            if (transcodedFile.localFilePath != file.localFilePath) {
                transcodedFile.localFilePath.removeFileByPath()
            }

            // The hash is the chunk task's success value; the processing status is overwritten to
            // success while the fallback details from transcoding are kept by copy.
            return Result.success<MediaUploadTaskResult, MediaUploadRepository.Error>(
                MediaUploadTaskResult(
                    hash = result.getOrError(),
                    mediaFile = transcodingResult.mediaFile,
                    processingResult = transcodingResult.processingResult.copy(
                        transcodingStatus = "success"
                    )
                )
            )
                .also { progress = 1.0f }
        } catch (error: MediaUploadRepositoryThrowable) {
            // Repository errors wrapped in MediaUploadRepositoryThrowable are unwrapped and
            // returned as they are.
            Result.error(error.error)
        } catch (exception: Throwable) {
            // Every other throwable, including the ClassCastException from the cast above, becomes
            // NetworkError.
            Result.error(MediaUploadRepository.Error.NetworkError)
        }
    }
}
