/*
 * Runs one media upload as a pausable wait task on the IO dispatcher and turns its outcome into a
 * DraftUploadMeta or a DraftUploadError. Local media first gets extracted metadata merged in. A
 * nested MediaUploadTask then does the transfer, with this task as its parent and its progress
 * mirrored here. Any failure, including one forced through the QA helper, is mapped to a
 * repository error, shown as a failed item, logged and reported to analytics. A cancel after the
 * media has been resolved shows a canceled item instead.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.QAHelper
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.draft.DraftUploadError
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.model.draft.DraftUploadStatus
import com.beldarex.domain.model.mergeWith
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.PauseResumeContext
import com.beldarex.domain.task.impl.WaitTask
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import com.beldarex.transcoding.TranscodingInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each instance gets its own PauseResumeContext. The processing analytics calls used below, such
 * as logProcessingStarted, come from a delegate built from this task's tracker, vsid, flow and
 * transcoding info.
 */
internal class UploadTask(
    val vsid: String,
    val mediaFile: MediaFile,
    private val mediaUploadRepository: MediaUploadRepository,
    private val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo,
    private val qaHelper: QAHelper,
    private val messenger: UploadMessenger,
    private val transcodingStorage: TranscodingStorage,
    private val logRepository: LogRepository,
    private val flow: String,
    private val isWifiAvailable: Boolean,
    private val metadataExtractor: MetadataExtractor,
    private val analyticsTracker: AnalyticsTracker,
    private val isOnlyLibrary: Boolean?,
    private val hashReceived: (vsid: String, hash: String) -> Unit
) : WaitTask<DraftUploadMeta, DraftUploadError>("0", PauseResumeContext()), ProcessingUploadAnalytics by ProcessingUploadAnalyticsImpl(
    analyticsTracker,
    vsid,
    flow,
    transcodingInfo
) {

    /**
     * This is set as the first step of runInternal. onCancel checks whether it is initialized
     * because a cancel can arrive before that step.
     */
    private lateinit var mediaToUpload: MediaFile

    @Suppress("UNCHECKED_CAST")
    override suspend fun runInternal(): Result<DraftUploadMeta, DraftUploadError> =
        withContext(Dispatchers.IO) {
            // Local files get metadata from the extractor, merged with the original MediaFile.
            // Other media is uploaded exactly as passed in.
            mediaToUpload = if (mediaFile.isLocalMedia) {
                val extractedMediaFile = metadataExtractor.extractFileMetadata(mediaFile)
                extractedMediaFile.mergeWith(mediaFile)
            } else {
                mediaFile
            }

            // Any exception thrown during the upload is turned into an error result
            val uploadResult: Result<DraftUploadMeta, Throwable> = tryOr {
                // A forced QA error throws here, before processing is logged as started, so only
                // the failure branch below logs it.
                throwErrorIfNeeded(mediaToUpload)
                logProcessingStarted(mediaToUpload)

                // The nested task receives the resolved media rather than the raw mediaFile. Its
                // progress is copied onto this task's progress as it changes.
                val mediaUploadTaskResult = MediaUploadTask(
                    vsid = vsid,
                    mediaFile = mediaToUpload,
                    mediaUploadRepository = mediaUploadRepository,
                    transcoder = transcoder,
                    transcodingInfo = transcodingInfo,
                    messenger = messenger,
                    transcodingStorage = transcodingStorage,
                    flow = flow,
                    isWifiAvailable = isWifiAvailable,
                    logRepository = logRepository,
                    analyticsTracker = analyticsTracker,
                    isOnlyLibrary = isOnlyLibrary,
                    hashReceived = hashReceived,
                    parent = this@UploadTask
                )
                    .doOnProgressChanged { progress -> this@UploadTask.progress = progress }
                    .run()
                    .getOrError()

                logProcessingFinished(
                    mediaToUpload,
                    mediaUploadTaskResult.mediaFile,
                    processingResult = mediaUploadTaskResult.processingResult
                )
                DraftUploadMeta(
                    mediaToUpload.fileId,
                    status = DraftUploadStatus.SUCCESS,
                    hash = mediaUploadTaskResult.hash,
                    uuid = mediaToUpload.uuid
                )
            }

            // A successful result holds only DraftUploadMeta, so the unchecked cast just
            // reinterprets the unused error type.
            if (uploadResult.isSuccess) {
                return@withContext uploadResult as Result<DraftUploadMeta, DraftUploadError>
            }

            val throwable = uploadResult.errorOrThrow()
            // Typed repository errors are kept as they are. Any other throwable becomes
            // CreationGeneralError with its message. For example, the message-less
            // IllegalStateException from throwErrorIfNeeded gives CreationGeneralError(null).
            val error = if (throwable is MediaUploadRepositoryThrowable) {
                throwable.error
            } else {
                MediaUploadRepository.Error.CreationGeneralError(throwable.message)
            }
            // The item's progress is reset to 0 and marked UPLOAD_FAILED for this vsid and flow.
            messenger.showItemProgress(
                vsid = vsid,
                mediaUuid = mediaToUpload.uuid,
                0,
                ProcessingState.UPLOAD_FAILED,
                flow
            )
            logRepository.logMediaUploadError(vsid, error, flow)

            // Only a LocalMediaError carries a processing result and a media hash. For every other
            // error, both passed on below are null.
            val processingResult = (error as? MediaUploadRepository.Error.LocalMediaError)?.processingResult
            logProcessingFinished(mediaFile, null, error, processingResult)

            Result.error(
                DraftUploadError(
                    mediaToUpload.fileId,
                    hash = (error as? MediaUploadRepository.Error.LocalMediaError)?.mediaHash,
                    uuid = mediaToUpload.uuid
                )
            )
        }

    override fun onCancel() {
        super.onCancel()
        if (::mediaToUpload.isInitialized) {
            // Progress is reset to 0 and marked UPLOAD_CANCELED only when runInternal has already
            // resolved the media.
            messenger.showItemProgress(
                vsid = vsid,
                mediaUuid = mediaToUpload.uuid,
                0,
                ProcessingState.UPLOAD_CANCELED,
                flow
            )
            logProcessingCanceled(mediaToUpload)
        }
    }

    /**
     * This does nothing unless the QA helper is available. It forces a failure per source: local
     * media (no serviceName), getty stock videos or images, gphotos, recently uploaded media, and
     * vimeo, each behind its own helper flag.
     */
    private fun throwErrorIfNeeded(mediaFile: MediaFile) {
        if (!qaHelper.isAvailable()) return

        if (
            (mediaFile.serviceName == null && qaHelper.forceLocalMediaUploadError()) ||
            ((mediaFile.serviceName == "getty_videos" || mediaFile.serviceName == "getty_images") && qaHelper.forceStockMediaUploadError()) ||
            (mediaFile.serviceName == "gphotos" && qaHelper.forceGooglePhotosMediaUploadError()) ||
            (mediaFile.recentlyUploaded && qaHelper.forceUploadsMediaUploadError()) ||
            (mediaFile.serviceName == "vimeo" && qaHelper.forceVimeoVideosMediaUploadError())
        ) {
            throw IllegalStateException()
        }
    }
}
