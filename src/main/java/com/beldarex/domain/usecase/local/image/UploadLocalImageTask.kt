/*
 * Uploads one local image as a child task. It passes the file's path, name, size, client id,
 * dimensions and the precomputed hash and maximum chunk size to the upload repository, and reports
 * progress and analytics around that call. Each analytics method delegates to an
 * ImageProcessingAnalyticsImpl built from the same vsid, flow and file. Failures come back as
 * Result errors rather than escaping as exceptions.
 */
package com.beldarex.domain.usecase.local.image

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.model.ChunksInfo
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.MediaUploadTaskResult
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.MediaUploadRepositoryThrowable
import com.beldarex.domain.usecase.ProcessingSkipStatus
import com.beldarex.domain.usecase.getOrError

class UploadLocalImageTask(
    private val vsid: String,
    private val flow: String,
    private val file: MediaFile,
    private val chunksInfo: ChunksInfo,
    private val uploadRepository: MediaUploadRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val isWifi: Boolean,
    parent: BaseTask<*, *>,
) : BaseTask<MediaUploadTaskResult, MediaUploadRepository.Error>(parent), ImageProcessingAnalytics {

    /**
     * Shared by all four overrides below, so start, finish and cancel events carry the same vsid,
     * flow and file.
     */
    private val imageProcessingAnalytics = ImageProcessingAnalyticsImpl(
        analyticsTracker = analyticsTracker,
        vsid = vsid,
        flow = flow,
        file = file,
    )

    override fun logImageUploadingFinished(
        isWifi: Boolean,
        fileSize: Long,
        uploadTime: Long,
        skipStatus: ProcessingSkipStatus?,
        error: MediaUploadRepository.Error?,
    ) = imageProcessingAnalytics.logImageUploadingFinished(isWifi, fileSize, uploadTime, skipStatus, error)

    override fun logImageUploadingStarted() = imageProcessingAnalytics.logImageUploadingStarted()

    override fun logImageTranscodingStarted() = imageProcessingAnalytics.logImageTranscodingStarted()

    override fun logImageTranscodingFinished(output: MediaFile?, skipStatus: ProcessingSkipStatus?, throwable: Throwable?) =
        imageProcessingAnalytics.logImageTranscodingFinished(output, skipStatus, throwable)

    override fun onCancel() {
        logI("UploadLocalImageTask canceled")
        // Reported as a finished upload carrying CancelError; size and time are zero because the
        // start time lives only inside runInternal.
        logImageUploadingFinished(isWifi, 0L, 0L, error = MediaUploadRepository.Error.CancelError())
    }

    override suspend fun runInternal(): Result<MediaUploadTaskResult, MediaUploadRepository.Error> {
        return try {
            val hash = chunksInfo.hash
            // Progress is set to the midpoint before the upload and reaches 1.0 only after a
            // successful result, with no updates during the transfer.
            progress = 0.5f
            logI("UploadLocalImageTask imageHash: $hash")

            logImageUploadingStarted()
            // Wall-clock start for the duration reported on success, e.g. a start of 1000 and a
            // finish of 3500 report 2500 ms.
            val startTime: Long = System.currentTimeMillis()
            val uploadResult = uploadRepository.uploadImage(
                vsid = vsid,
                hash = hash,
                filePath = file.fileId,
                fileName = file.fileName,
                fileSize = file.fileSize,
                fileId = file.clientFileId,
                chunkSize = chunksInfo.maxChunkSize,
                width = file.width,
                height = file.height,
            )
            // On failure the error is sent to analytics with zero size and time before getOrError
            // handles the failed result.
            if (uploadResult.isFailure()) {
                val error = uploadResult.errorOrThrow()
                logImageUploadingFinished(isWifi, 0L, 0L, error = error)
                logE("Error uploading image ${file.fileName}")
            }
            // Anything thrown here skips the success reporting below and is handled by the catch
            // blocks.
            uploadResult.getOrError()

            progress = 1.0f
            logI("UploadLocalImageTask image uploaded")
            val finishTime: Long = System.currentTimeMillis()
            // Only the success path reports the real file size and elapsed time.
            logImageUploadingFinished(isWifi, file.fileSize, finishTime - startTime)
            Result.success(MediaUploadTaskResult(hash, file))
        } catch (e: MediaUploadRepositoryThrowable) {
            // The repository error carried by the throwable is returned unchanged.
            Result.error(e.error)
        } catch (e: Throwable) {
            // Any other throwable, whatever its cause, is reported as NetworkError.
            Result.error(MediaUploadRepository.Error.NetworkError)
        }
    }
}
