/*
 * Decides how one image is prepared for upload: it keeps the original file or transcodes it to a
 * smaller JPEG and describes the result as a new MediaFile. The original is kept when the settings
 * give no quality, when free storage is below the original's size, or when the source is already
 * JPEG. Otherwise the shared transcoder runs under this task's tag, and a listener records the
 * output size and the start and end times. If transcoding throws, the original is used instead.
 * The analytics methods all forward to one delegate.
 */
package com.beldarex.domain.usecase.local.image

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.domain.usecase.local.TranscodingTask
import com.beldarex.domain.usecase.local.video.UploadTaskResult
import com.beldarex.domain.usecase.local.video.VideoTranscodingTaskResult
import com.beldarex.transcoding.ImageInfo
import com.beldarex.transcoding.ImageTranscodingListener
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscodingInfo
import com.beldarex.transcoding.TranscodingInfo.NoTranscoding
import com.beldarex.transcoding.TranscodingInfo.TranscodingData
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingType
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs as a child of the given parent task, and the transcoder tag used by onCancel is also the
 * tag for the transcoding job.
 */
class ImageTranscodingTask(
    override val vsid: String,
    override val file: MediaFile,
    override val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo,
    val messenger: UploadMessenger?,
    private val transcodingStorage: TranscodingStorage,
    override val flow: String,
    private val logRepository: LogRepository,
    analyticsTracker: AnalyticsTracker,
    parent: BaseTask<*, *>
) : TranscodingTask(parent), ImageProcessingAnalytics {

    /**
     * Built from the same vsid, flow and file as the task, so every analytics event this task
     * reports carries the same identifiers.
     */
    private val analyticsDelegate = ImageProcessingAnalyticsImpl(
        analyticsTracker, vsid, flow, file
    )

    override fun onCancel() {
        super.onCancel()
        // Cancels the transcoder job under this task's tag, which is the tag passed to
        // transcodeOrGetExistedMedia, so cancelling the task also stops an image that is still
        // being transcoded.
        transcoder.cancel(transcoderTag)
    }

    override suspend fun runInternal(): Result<VideoTranscodingTaskResult, MediaUploadRepository.Error> {
        // Any throwable from transcodeImage, including a null image info hit by its !! checks,
        // becomes a TranscodingError with code -1 and a failure ProcessingResult.
        return try {
            transcodeImage()
        } catch (throwable: Throwable) {
            logE("Error transcoding fileName: ${file.fileName}, fileId: ${file.fileId}, error: ${throwable.message}")
            Result.error(
                MediaUploadRepository.Error.LocalMediaError.TranscodingError(
                    throwable.message,
                    SCRIPT_EXECUTION_CODE,
                    file.hash,
                    ProcessingResult(TranscoderFallbackType.NONE, false, FAILURE)
                )
            )
        }
    }

    private suspend fun transcodeImage(): Result<UploadTaskResult, MediaUploadRepository.Error> {
        var result: Result<UploadTaskResult, MediaUploadRepository.Error>? = null
        // The fileId is used as a file path here, and the info it returns gives the size and
        // format used by the checks below.
        val originalFileInfo = transcoder.getImageInfo(File(file.fileId))!!

        logI("ImageTranscodingTask originalFileInfo = $originalFileInfo")

        // The quality is null unless the settings are TranscodingData with a non-null
        // transcodeImageQuality.
        val quality = (transcodingInfo as? TranscodingData)?.run {
            transcodeImageQuality
        }

        // The checks run in order: settings, then space, then format. For example, with 5 MB free
        // and an 8 MB original, the second branch keeps the original with SKIP_NO_SPACE.
        if (transcodingInfo is NoTranscoding || quality == null) {
            logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
            result = originalUploadCheck(file, ProcessingSkipStatus.NONE)
        } else if (transcodingStorage.getFreeSpace() < originalFileInfo.fileSize) {
            logI("Not enough storage space: ${file.fileName}, fileId: ${file.fileId}")
            logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
            messenger?.showMessage(UploadMessageType.NOT_ENOUGH_SPACE)
            result = originalUploadCheck(file, ProcessingSkipStatus.SKIP_NO_SPACE)
        } else if (originalFileInfo.format == JPG || originalFileInfo.format == JPEG) {
            logI("Format of file: ${originalFileInfo.format}, fileId: ${file.fileId}")
            logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
            result = Result.success(getResultFromOrigin(status = ProcessingSkipStatus.SKIP_JPG.name))
        } else {
            // Reaching this branch means quality is non-null, so transcodingInfo is
            // TranscodingData and this cast holds.
            val data = transcodingInfo as TranscodingData
            with(data) {
                // The shorter side from the settings becomes the target pixel count. For example,
                // 1920 by 1080 gives pixels = 1080.
                val minSide = min(width, height)
                val params = TranscodingParams(
                    filePathSrc = file.fileId,
                    pixels = minSide,
                    bitrate = null,
                    fps = null,
                    transcodeQuality = quality
                )

                // The times stay 0 unless the listener sets them, and emptyInfo serves as a
                // sentinel for "no size reported".
                var startTime = 0L
                var endTime = 0L
                val emptyInfo = ImageInfo(0, 0, 0L, null)
                var info = emptyInfo

                val listener = object : ImageTranscodingListener {
                    override fun onSizeChanged(width: Int, height: Int) {
                        // This keeps the dimensions the transcoder reports for its output, which
                        // later become the result's width and height.
                        info = info.copy(width = width, height = height)
                    }

                    override fun onProgressChanged(progress: Float) {}

                    override fun onTranscodingStarted(transcoderFallbackType: TranscoderFallbackType) {
                        startTime = System.currentTimeMillis()
                        logImageTranscodingStarted()
                    }

                    override fun onTranscodingSuccess(existedFile: Boolean) {
                        endTime = System.currentTimeMillis()
                    }

                    override fun onTranscodingError(
                        transcoderCodec: String,
                        transcodingParams: TranscodingParams,
                        queueSize: Int,
                        error: Throwable
                    ) {
                        // The repository log runs in GlobalScope, so it is not tied to this task's
                        // coroutine and keeps running if the task is cancelled.
                        logImageTranscodingFinished(null, null, error)
                        GlobalScope.launch {
                            logRepository.logTranscoderError(
                                transcodingParams,
                                false,
                                transcoderCodec,
                                queueSize,
                                error
                            )
                        }
                    }
                }

                // A failed transcoding falls back to uploading the original file.
                val outputFile = try {
                    // The result is cast to File, so a different return type throws here and lands
                    // in the catch below.
                    transcoder.transcodeOrGetExistedMedia(
                        transcoderTag,
                        1,
                        params,
                        TranscodingType.IMAGE,
                        listener
                    ) as File
                } catch (error: Exception) {
                    // This returns straight out of transcodeImage with a success built from the
                    // original, so the final result!! is never reached.
                    return Result.success(getResultFromOrigin(TranscoderFallbackType.NONE, false, FAILURE))
                }

                if (info == emptyInfo) {
                    // If no size callback arrived, the dimensions are read from the output file
                    // itself.
                    info = transcoder.getImageInfo(outputFile)!!
                }

                // The output keeps the source's duration, fps, bitrate and codecs but takes its
                // name, size, path and modified date from the transcoded file. Its format is
                // always JPEG.
                val resultFile = MediaFile(
                    fileName = outputFile.name,
                    fileSize = outputFile.length(),
                    serviceName = null,
                    fileId = outputFile.absolutePath,
                    isVideoFile = false,
                    bitrate = file.bitrate,
                    modifiedDate = outputFile.lastModified(),
                    width = info.width,
                    height = info.height,
                    duration = file.duration,
                    fps = file.fps,
                    mediaCodec = file.mediaCodec,
                    audioCodec = file.audioCodec,
                    transcodingTime = endTime - startTime,
                    format = JPEG
                )

                // No transcoding time means an already transcoded local file was reused.
                val skipStatus = if (resultFile.transcodingTime == 0L) {
                    // The listener's start callback never set a time in this case, so the started
                    // event is logged here to pair with the finished event below. A fresh run, for
                    // example with start 1000 and end 1600, gives 600 and a null status.
                    logImageTranscodingStarted()
                    ProcessingSkipStatus.SKIP_EXIST_LOCAL
                } else {
                    null
                }

                // A null skipStatus marks a fresh transcode, while SKIP_EXIST_LOCAL marks a reused
                // file.
                logImageTranscodingFinished(resultFile, skipStatus, null)

                result = Result.success(
                    UploadTaskResult(
                        resultFile,
                        ProcessingResult(TranscoderFallbackType.NONE, false, SUCCESS)
                    )
                )
            }
        }
        // Every branch above assigns result or returns early, so it is set by this point.
        return result!!
    }

    private fun originalUploadCheck(
        file: MediaFile,
        skipStatus: ProcessingSkipStatus
    ): Result<UploadTaskResult, MediaUploadRepository.Error> {
        // This rejects originals whose width or height is zero or negative. For example, width 0
        // and height 600 gives MediaCorruptedError instead of an upload of the original.
        return if (file.width <= 0 || file.height <= 0) {
            val error = MediaUploadRepository.Error.LocalMediaError.MediaCorruptedError(
                "Upload original file, width = [${file.width}], height = [${file.height}]",
                file.hash,
                ProcessingResult(TranscoderFallbackType.NONE, false, FAILURE)
            )
            Result.error(error)
        } else {
            logI("originalUploadCheck: return original file $file")

            // On success, the skip status name records why the original was kept.
            Result.success(
                getResultFromOrigin(status = skipStatus.name)
            )
        }
    }

    override fun logImageTranscodingFinished(
        output: MediaFile?,
        skipStatus: ProcessingSkipStatus?,
        throwable: Throwable?
    ) {
        // Each of the four analytics overrides passes its arguments unchanged to the delegate.
        analyticsDelegate.logImageTranscodingFinished(output, skipStatus, throwable)
    }

    override fun logImageTranscodingStarted() {
        analyticsDelegate.logImageTranscodingStarted()
    }

    override fun logImageUploadingStarted() {
        analyticsDelegate.logImageUploadingStarted()
    }

    override fun logImageUploadingFinished(
        isWifi: Boolean,
        fileSize: Long,
        uploadTime: Long,
        skipStatus: ProcessingSkipStatus?,
        error: MediaUploadRepository.Error?
    ) {
        analyticsDelegate.logImageUploadingFinished(
            isWifi, fileSize, uploadTime, skipStatus, error
        )
    }

    private companion object {

        /**
         * -1 is the code carried by errors caught in runInternal, and FAILURE and SUCCESS are the
         * status strings in ProcessingResult.
         */
        const val SCRIPT_EXECUTION_CODE = -1
        const val FAILURE = "failure"
        const val SUCCESS = "success"

        /**
         * These are the lowercase format names matched exactly against the image info's format.
         * JPEG is also the format set on every transcoded output.
         */
        const val JPEG = "jpeg"
        const val JPG = "jpg"
    }
}
