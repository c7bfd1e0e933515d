/*
 * Decides whether a source video is transcoded before upload, and produces the file to upload with
 * its processing result. runInternal checks the transcoding config, free storage, source quality
 * and codec in that order. The first check that matches skips transcoding and answers with the
 * original file, or with an error when the file's dimensions are not positive. Otherwise it runs
 * the transcoder with a listener whose callbacks write local variables (fallback type, start and
 * end time, whether the output already existed) that the code after the call reads. Transcoder
 * failures fall back to the original file with a failure status, cancellation returns CancelError,
 * and start and finish events go through a VideoUploadAnalyticsImpl delegate.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.transcoding.TranscodingInfo
import com.beldarex.transcoding.VideoInfo
import kotlin.math.min
import kotlinx.coroutines.runBlocking
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository.Error
import com.beldarex.domain.repository.MediaUploadRepository.Error.CancelError
import com.beldarex.domain.repository.MediaUploadRepository.Error.LocalMediaError.FileNotExists
import com.beldarex.domain.repository.MediaUploadRepository.Error.LocalMediaError.MediaCorruptedError
import com.beldarex.domain.repository.MediaUploadRepository.Error.LocalMediaError.TranscodingError
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.domain.usecase.local.TranscodingTask
import com.beldarex.transcoding.Duration
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingProgressListener
import com.beldarex.transcoding.TranscodingThrowable
import java.io.File
import java.util.concurrent.CancellationException

/**
 * A video is low quality when either side is below the shorter target side, or, outside the
 * premium flow, also equal to it. With a 1280x720 target the bound is 720: a 720x1280 source
 * passes on premium (720 < 720 is false) but counts as low quality otherwise (720 <= 720).
 */
internal fun VideoInfo.lowQuality(
    transcodingData: TranscodingInfo.TranscodingData,
    flow: String?
): Boolean = if (flow == "premium") {
    this.width < min(transcodingData.width, transcodingData.height)
            || this.height < min(transcodingData.width, transcodingData.height)
} else {
    this.width <= min(transcodingData.width, transcodingData.height)
            || this.height <= min(transcodingData.width, transcodingData.height)
}

internal class VideoTranscodingTask(
    override val vsid: String,
    override val file: MediaFile,
    override val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo,
    val messenger: UploadMessenger?,
    private val transcodingStorage: TranscodingStorage,
    duration: Duration? = null,
    override val flow: String?,
    private val logRepository: LogRepository,
    private val analyticsTracker: AnalyticsTracker,
    parent: BaseTask<*, *>
) : TranscodingTask(parent), VideoUploadAnalytics {

    private val analyticsDelegate: VideoUploadAnalytics =
        VideoUploadAnalyticsImpl(analyticsTracker, vsid, flow, transcodingInfo)

    @Suppress("NestedBlockDepth")
    override suspend fun runInternal(): Result<VideoTranscodingTaskResult, Error> {
        // These vars are written by the listener callbacks and read after
        // transcodeOrGetExistedMedia returns. If neither time callback runs, both times stay 0 and
        // the transcoding time is 0.
        var transcodingStartTime: Long = 0L
        var transcodingEndTime: Long = 0L
        var exists = false
        var transcoderFallback: TranscoderFallbackType = TranscoderFallbackType.NONE
        var fallbackFailed: Boolean = false
        return try {
            // A null video info makes !! throw, and the outer catch turns that into
            // TranscodingError with code -1; an IllegalArgumentException raised here becomes
            // FileNotExists instead.
            val info = transcoder.getVideoInfo(File(file.fileId))!!
            logI("VideoTranscodingTask originalFileInfo = $info")
            if (transcodingInfo is TranscodingInfo.NoTranscoding) {
                logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
                premiumUploadCheck(file, ProcessingSkipStatus.NONE)
            } else if (transcodingStorage.getFreeSpace() < info.fileSize) {
                logI("Not enough storage space: ${file.fileName}, fileId: ${file.fileId}")
                logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")

                messenger?.showMessage(UploadMessageType.NOT_ENOUGH_SPACE)
                premiumUploadCheck(file, ProcessingSkipStatus.SKIP_NO_SPACE)
            } else if (info.lowQuality(transcodingInfo as TranscodingInfo.TranscodingData, flow)) {
                logI("File quality is too low: ${file.fileName}, fileId: ${file.fileId}")
                logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
                premiumUploadCheck(file, ProcessingSkipStatus.SKIP_LOW_QUALITY)
            } else if (file.mediaCodec == "hevc") {
                logI("Media codec of file: ${file.mediaCodec}, fileId: ${file.fileId}")
                logI("Success original file: ${file.fileName}, fileId: ${file.fileId}")
                val status = ProcessingSkipStatus.SKIP_HEVC
                logSkipTranscoding(status)
                Result.success(getResultFromOrigin(status = status.name))
            } else {
                // transcodingInfo is already smart-cast to TranscodingData by the as-cast in the
                // low-quality check, which always runs before this branch.
                val transcodingData = transcodingInfo

                // The target's shorter side is passed as pixels, and the source frame rate is
                // kept.
                val params = TranscodingParams(
                    filePathSrc = file.fileId,
                    pixels = minOf(transcodingData.width, transcodingData.height),
                    bitrate = transcodingData.bitrate,
                    fps = info.fps
                )

                val transcodedFile = try {
                    transcoder.transcodeOrGetExistedMedia(
                        tag = transcoderTag,
                        priority = 1,
                        transcodingParams = params,
                        progressListener = object : TranscodingProgressListener {
                            override fun onProgressChanged(progress: Float) {
                                // Written as raw 0 to 1 transcoding progress; UploadLocalVideoTask
                                // maps it into the first half of its own progress.
                                this@VideoTranscodingTask.progress = progress
                            }

                            override fun onTranscodingError(
                                transcoderCodec: String,
                                transcodingParams: TranscodingParams,
                                queueSize: Int,
                                error: Throwable
                            ) {
                                // The callback is not suspending, so the transcoder error is
                                // written with runBlocking, which holds the calling thread until
                                // logRepository returns. This callback logs a finished event but
                                // does not by itself end the task.
                                val err = TranscodingError(
                                    error?.message,
                                    null,
                                    file.hash,
                                    ProcessingResult(transcoderFallback, fallbackFailed, "failure")
                                )
                                logVideoTranscodingFinished(
                                    file,
                                    null,
                                    err,
                                    transcoderFallbackType = transcoderFallback
                                )
                                runBlocking { logRepository.logTranscoderError(transcodingParams, false, transcoderCodec, queueSize, error) }
                            }

                            override fun onTranscodingStarted(transcoderFallbackType: TranscoderFallbackType) {
                                // Stored so that later results and analytics report the fallback
                                // the transcoder chose.
                                transcoderFallback = transcoderFallbackType
                                logVideoTranscodingStarted(file, transcoderFallbackType)
                                transcodingStartTime = System.currentTimeMillis()
                            }

                            override fun onTranscodingSuccess(existedFile: Boolean) {
                                transcodingEndTime = System.currentTimeMillis()
                                // An output that already existed leads to SKIP_EXIST_LOCAL in the
                                // finished event below.
                                exists = existedFile
                            }
                        }
                    )!!
                } catch (e: CancellationException) {
                    // Coroutine cancellation uses this same CancellationException type, so it
                    // lands here and ends the task with CancelError rather than falling back to
                    // the original file. The type is an IllegalStateException, so this catch must
                    // stay before the Exception catch.
                    logI("Transcoding canceled fileName: ${file.fileName}, fileId: ${file.fileId}. Aborting upload")
                    val error = CancelError(e.message)
                    logVideoTranscodingFinished(file, null, error, transcoderFallbackType = transcoderFallback)
                    return Result.error(error)
                }
                catch (e: TranscodingThrowable) {
                    // Transcoder failures are not task errors: the original file is returned with
                    // fallbackFailed true and status failure, after a finished event that carries
                    // the error code.
                    fallbackFailed = true
                    val error = TranscodingError(e.message, e.errorCode, file.hash, ProcessingResult(transcoderFallback, fallbackFailed, "failure"))
                    logVideoTranscodingFinished(file, null, error, transcoderFallbackType = transcoderFallback)
                    logE("Error transcoding fileName: ${file.fileName}, fileId: ${file.fileId}, error: ${e.message}. Proceed with original asset")
                    return Result.success(getResultFromOrigin(transcoderFallback, fallbackFailed, "failure"))
                } catch (e: Exception) {
                    // Any other exception from the transcoder is handled the same way, with error
                    // code -1.
                    fallbackFailed = true
                    val error = TranscodingError(e.message, -1, file.hash, ProcessingResult(transcoderFallback, fallbackFailed, "failure"))
                    logVideoTranscodingFinished(file, null, error, transcoderFallbackType = transcoderFallback)
                    logE("Error transcoding fileName: ${file.fileName}, fileId: ${file.fileId}, error: ${e.message}. Proceed with original asset")
                    return Result.success(getResultFromOrigin(transcoderFallback, fallbackFailed, "failure"))
                }

                val transcodedFileInfo = transcoder.getVideoInfo(transcodedFile)!!
                // Milliseconds between the started and success callbacks, e.g. 4500 - 1000 = 3500.
                val transcodingDuration = transcodingEndTime - transcodingStartTime

                // Name, size, path and modified date come from the output file on disk, the stream
                // values from its video info, and the audio codec from the source file.
                val transcodedMediaFile = MediaFile(
                    fileName = transcodedFile.name,
                    fileSize = transcodedFile.length(),
                    serviceName = null,
                    fileId = transcodedFile.absolutePath,
                    isVideoFile = true,
                    modifiedDate = transcodedFile.lastModified(),
                    width = transcodedFileInfo.width,
                    height = transcodedFileInfo.height,
                    duration = transcodedFileInfo.duration,
                    bitrate = transcodedFileInfo.bitrate,
                    format = transcodedFileInfo.format,
                    fps = transcodedFileInfo.fps,
                    mediaCodec = transcodedFileInfo.mediaCodec,
                    audioCodec = file.audioCodec,
                    transcodingTime = transcodingDuration
                )

                logI("VideoTranscodingTask transcodedFile = $transcodedMediaFile")
                logI("Success transcoding fileName: ${file.fileName}, fileId: ${file.fileId}")

                val skipStatus = if (exists) {
                    ProcessingSkipStatus.SKIP_EXIST_LOCAL
                } else {
                    ProcessingSkipStatus.NONE
                }
                logVideoTranscodingFinished(sourceFile = file, outputFile = transcodedMediaFile, skipStatus = skipStatus, transcoderFallbackType = transcoderFallback)
                Result.success(
                    UploadTaskResult(
                        transcodedMediaFile,
                        ProcessingResult(transcoderFallback, fallbackFailed, transcodingStatus = "success")
                    )
                )
            }
        } catch (e: Throwable) {
            // Reached by failures outside the inner transcoder try, such as reading the video info
            // or the free space. These are returned as errors, not fallbacks, and report fallback
            // NONE.
            logE("Error transcoding fileName: ${file.fileName}, fileId: ${file.fileId}, error: ${e.message}")
            if (e is IllegalArgumentException) {
                val err = FileNotExists(file.hash, ProcessingResult(TranscoderFallbackType.NONE, false, "failure"))
                logVideoTranscodingFinished(file, null, err)
                Result.error(err)
            } else {
                val err = TranscodingError(e.message, -1, file.hash, ProcessingResult(TranscoderFallbackType.NONE, false, "failure"))
                logVideoTranscodingFinished(file, null, err)
                Result.error(err)
            }
        }
    }

    /**
     * Returns the original file as the result, or [MediaCorruptedError] if its dimensions are not positive.
     */
    private fun premiumUploadCheck(
        file: MediaFile,
        skipStatus: ProcessingSkipStatus
    ): Result<VideoTranscodingTaskResult, Error> {
        return when {
            // Both sides must be positive; for example, a 0x1080 file returns MediaCorruptedError
            // instead of the original.
            file.width <= 0 || file.height <= 0 -> {
                logI("premiumUploadCheck: return MediaCorruptedError, file $file")
                Result.error(
                    MediaCorruptedError(
                        message = "Upload original file, width = [${file.width}], height = [${file.height}]",
                        fileHash = file.hash,
                        processingResult = ProcessingResult(TranscoderFallbackType.NONE, false, "failure"),
                    )
                )
            }
            else -> {
                logI("premiumUploadCheck: return original file $file")
                // Emits a start and finish pair so that a skipped file still gets a transcoding
                // record; the skip status name is passed as the result status.
                logSkipTranscoding(skipStatus)
                Result.success(getResultFromOrigin(status = skipStatus.name))
            }
        }
    }

    private fun logSkipTranscoding(skipStatus: ProcessingSkipStatus) {
        // Both events use the interface defaults: fallback NONE and no error.
        logVideoTranscodingStarted(sourceFile = file)
        logVideoTranscodingFinished(sourceFile = file, outputFile = null, skipStatus = skipStatus)
    }

    /**
     * Overrides forward to analyticsDelegate; the default values declared in VideoUploadAnalytics
     * still apply to calls such as logVideoTranscodingFinished(file, null, err).
     */
    override fun logVideoTranscodingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        error: Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType
    ) {
        analyticsDelegate.logVideoTranscodingFinished(sourceFile, outputFile, error, skipStatus, transcoderFallbackType)
    }

    override fun logVideoTranscodingStarted(sourceFile: MediaFile, transcoderFallbackType: TranscoderFallbackType) {
        analyticsDelegate.logVideoTranscodingStarted(sourceFile, transcoderFallbackType)
    }

    override fun logVideoUploadingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        error: Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean
    ) {
        analyticsDelegate.logVideoUploadingFinished(sourceFile, outputFile, isWifiAvailable, error, skipStatus, transcoderFallbackType, failedFallback)
    }

    override fun logVideoUploadingStarted(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean
    ) {
        analyticsDelegate.logVideoUploadingStarted(sourceFile, outputFile, isWifiAvailable, transcoderFallbackType, failedFallback)
    }
}
