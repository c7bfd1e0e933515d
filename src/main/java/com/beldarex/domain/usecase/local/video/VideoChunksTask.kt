/*
 * Uploads one media file to the repository as byte ranges of a single path and returns
 * chunksInfo.hash on success. runInternal resolves the file size and asks ChunkUtils for a chunk
 * size and count. It then walks the file in offset order: chunk 0 is uploaded inline, and each
 * later chunk runs as an async coroutine in a scope owned by this task, all joined with awaitAll.
 * Each finished chunk raises progress by an equal share. Local problems become LocalMediaError
 * results, any other throwable becomes NetworkError, and onCancel cancels the chunk scope and
 * records a cancelled upload.
 */
package com.beldarex.domain.usecase.local.video

import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.MediaUploadRepositoryThrowable
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.getOrError
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscodingInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Keeps the fallback fields of the transcoding result and marks it as a failure, so a local error
 * still reports how the file was processed even though no upload happened.
 */
fun ProcessingResult.mapToUploadingFailedProcessingResult(): ProcessingResult = copy(
    transcodingStatus = "failure"
)

/**
 * Analytics calls are forwarded one by one to analyticsDelegate instead of using Kotlin
 * delegation, and each override passes every argument through unchanged.
 */
internal class VideoChunksTask(
    private val vsid: String,
    private val mediaFile: MediaFile,
    private val chunksInfo: ChunksInfo,
    private val uploadRepository: MediaUploadRepository,
    private val flow: String,
    private val analyticsTracker: AnalyticsTracker,
    private val transcodingInfo: TranscodingInfo,
    private val isWifiAvailable: Boolean,
    private val transcodingProcessingResult: ProcessingResult,
    parent: BaseTask<*, *>,
) : BaseTask<String, MediaUploadRepository.Error>(parent), VideoUploadAnalytics {

    private val analyticsDelegate: VideoUploadAnalytics =
        VideoUploadAnalyticsImpl(analyticsTracker, vsid, flow, transcodingInfo)

    // The Job has no parent, so the chunk coroutines are not cancelled along with the caller's
    // coroutine; onCancel cancels them through this Job. Because it is a plain Job and not a
    // supervisor, one failed chunk also cancels the other chunks still in flight.
    private val uploadChunkJob = Job()
    private val uploadChunksScope = CoroutineScope(uploadChunkJob + Dispatchers.Default)

    private val chunkUtils = ChunkUtils()


    override fun logVideoTranscodingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        error: MediaUploadRepository.Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType,
    ) {
        analyticsDelegate.logVideoTranscodingFinished(
            sourceFile,
            outputFile,
            error,
            skipStatus,
            transcoderFallbackType,
        )
    }

    override fun logVideoTranscodingStarted(
        sourceFile: MediaFile,
        transcoderFallbackType: TranscoderFallbackType,
    ) {
        analyticsDelegate.logVideoTranscodingStarted(sourceFile, transcoderFallbackType)
    }

    override fun logVideoUploadingFinished(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        error: MediaUploadRepository.Error?,
        skipStatus: ProcessingSkipStatus,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean,
    ) {
        analyticsDelegate.logVideoUploadingFinished(
            sourceFile,
            outputFile,
            isWifiAvailable,
            error,
            skipStatus,
            transcoderFallbackType,
            failedFallback,
        )
    }

    override fun logVideoUploadingStarted(
        sourceFile: MediaFile,
        outputFile: MediaFile?,
        isWifiAvailable: Boolean,
        transcoderFallbackType: TranscoderFallbackType,
        failedFallback: Boolean,
    ) {
        analyticsDelegate.logVideoUploadingStarted(
            sourceFile,
            outputFile,
            isWifiAvailable,
            transcoderFallbackType,
            failedFallback,
        )
    }

    override fun onCancel() {
        logI("ChunksTask canceled")
        // Cancelling the Job stops the outstanding async chunk uploads; an awaitAll waiting on
        // them then throws, and runInternal turns that into NetworkError.
        uploadChunkJob.cancel()
        logVideoUploadingFinished(
            sourceFile = mediaFile,
            outputFile = null,
            isWifiAvailable = isWifiAvailable,
            error = MediaUploadRepository.Error.CancelError(),
        )
    }

    override suspend fun runInternal(): Result<String, MediaUploadRepository.Error> = try {
        logI("ChunksTask file: $mediaFile")
        // Building a File does not touch the disk. When the size has to be read from disk, a
        // missing file shows up in the zero-size check below, because File.length() returns 0 for
        // it.
        val file = try {
            File(mediaFile.fileId)
        } catch (error: Throwable) {
            logE("ChunksTask file not exists")
            throw MediaUploadRepositoryThrowable(
                MediaUploadRepository.Error.LocalMediaError.FileNotExists(
                    hash = mediaFile.hash,
                    transcodingFailedSource = transcodingProcessingResult.mapToUploadingFailedProcessingResult(),
                ),
            )
        }
        // A model fileSize of 0 is replaced by the size on disk; a nonzero value is used as is,
        // without reading the file.
        val fileSize = if (mediaFile.fileSize == 0L) {
            file.length()
        } else {
            mediaFile.fileSize
        }
        if (fileSize == 0L) {
            logE("ChunksTask file not exists")
            throw MediaUploadRepositoryThrowable(
                MediaUploadRepository.Error.LocalMediaError.FileNotExists(
                    hash = mediaFile.hash,
                    transcodingFailedSource = transcodingProcessingResult.mapToUploadingFailedProcessingResult(),
                ),
            )
        }

        // From ChunkUtils, an IllegalStateException is reported as FileTooLargeError, and any
        // other throwable as CalculateChunksInfoError with its message.
        val calculationResult = try {
            val minChunkSize = chunksInfo.minChunkSize
            val maxChunks = chunksInfo.maxChunks
            logI("ChunksTask minChunkSize=$minChunkSize")
            chunkUtils.calculateChunksInfo(
                fileSize = fileSize,
                minChunkSize = minChunkSize,
                maxChunks = maxChunks,
            )
        } catch (e: IllegalStateException) {
            logE("ChunksTask file too large")
            throw MediaUploadRepositoryThrowable(
                MediaUploadRepository.Error.LocalMediaError.FileTooLargeError(
                    hash = mediaFile.hash,
                    transcodingFailedSource = transcodingProcessingResult.mapToUploadingFailedProcessingResult(),
                ),
            )
        } catch (e: Throwable) {
            logE("ChunksTask $e")
            throw MediaUploadRepositoryThrowable(
                MediaUploadRepository.Error.LocalMediaError.CalculateChunksInfoError(
                    message = e.message,
                    hash = mediaFile.hash,
                    transcodingFailedSource = transcodingProcessingResult.mapToUploadingFailedProcessingResult(),
                ),
            )
        }
        logI("ChunksTask chunkSize=${calculationResult.chunkSize}, totalChunks=${calculationResult.totalChunks}, fileSize=$fileSize")
        // Each chunk's share of the task progress; with 4 chunks, every completed chunk adds 0.25.
        val progressIncrement = 1.0f / calculationResult.totalChunks

        val uploadJobs = mutableListOf<Deferred<Unit>>()
        val path = file.path
        logI("ChunksTask fileSize: $fileSize")
        var index = 0
        var remainingSize = fileSize
        val chunkSize = calculationResult.chunkSize

        while (remainingSize > 0) {
            // index is widened to Long before multiplying, so offsets beyond Int range do not
            // overflow. With fileSize 10 and chunkSize 4, the loop yields offset 0 length 4,
            // offset 4 length 4, then offset 8 length 2 with isLastChunk true.
            val offset = index.toLong() * chunkSize
            val currentChunkSize = if (remainingSize - chunkSize >= 0) {
                chunkSize.toLong()
            } else {
                remainingSize
            }
            remainingSize -= currentChunkSize
            val isLastChunk: Boolean = remainingSize <= 0

            println(
                "ChunkUtils chunk index=$index, chunkSize=$chunkSize, offset=$offset, length=$currentChunkSize, remaining=$remainingSize, totalSize=$fileSize, isLastChunk=$isLastChunk",
            )

            logI("ChunksTask chunk $index upload")

            checkIfPaused()

            // The first chunk is uploaded in place, the rest run in parallel and are joined below.
            if (index == 0) {
                // Because chunk 0 is called inline, no later chunk is dispatched until this call
                // returns.
                uploadChunk(
                    index,
                    calculationResult.totalChunks,
                    path,
                    offset,
                    currentChunkSize,
                    fileSize,
                    progressIncrement,
                )
            } else {
                // The loop variable index changes before the coroutine may run, so its current
                // value is copied into a val for the lambda.
                val chunkIndex = index
                uploadJobs.add(
                    uploadChunksScope.async {
                        uploadChunk(
                            chunkIndex,
                            calculationResult.totalChunks,
                            path,
                            offset,
                            currentChunkSize,
                            fileSize,
                            progressIncrement,
                        )
                    },
                )
            }
            index++
        }

        logI("ChunksTask finished (join all)")
        // Waits for every async chunk; the first failure is rethrown here and mapped by the
        // catches below.
        uploadJobs.awaitAll()

        logI("ChunksTask finished")
        // The hash from chunksInfo is the success value, which UploadLocalVideoTask stores as the
        // hash of its result.
        Result.success(chunksInfo.hash)
    } catch (error: MediaUploadRepositoryThrowable) {
        Result.error(error.error)
    } catch (error: Throwable) {
        Result.error(MediaUploadRepository.Error.NetworkError)
    }

    // Sends one byte range of path with the file's name, ids, size, dimensions, fps and the
    // transcoding processing result. It runs both inline and from parallel coroutines on
    // Dispatchers.Default.
    private suspend fun uploadChunk(
        index: Int,
        totalChunks: Int,
        path: String,
        offset: Long,
        chunkSize: Long,
        fileSize: Long,
        progressIncrement: Float,
    ) {
        checkIfPaused()
        val result = uploadRepository.uploadChunk(
            vsid = vsid,
            hash = chunksInfo.hash,
            filePath = path,
            chunkOffset = offset,
            chunkLength = chunkSize,
            chunkIndex = index,
            totalChunks = totalChunks,
            fileName = mediaFile.fileName,
            fileId = mediaFile.clientFileId,
            fileSize = fileSize,
            transcodingProcessingResult = transcodingProcessingResult,
            width = mediaFile.width,
            height = mediaFile.height,
            fps = mediaFile.fps,
        )

        if (result.isFailure()) {
            val error = result.errorOrThrow()
            logE("ChunksTask Error uploading chunk $path, $index")
        }

        result.getOrError()

        // Progress rises only after getOrError returns for this chunk. UploadLocalVideoTask halves
        // it, so with 4 chunks each one adds 0.125 to the overall progress.
        upProgressBy(progressIncrement)
        logI("ChunksTask chunk $index uploaded, progress $progress")
    }
}
