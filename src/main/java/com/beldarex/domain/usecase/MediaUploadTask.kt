/*
 * Uploads a single media file for one vsid and reports its progress and final state through the
 * optional messenger. The file either reuses an existing entry, takes a local path (image
 * transcoding for images, then media info, then a chunked video or image upload) or takes a cloud
 * upload. runInternal runs each stage as a child task with this task as parent and unwraps it with
 * getOrError. Small helpers map each stage onto the shared progress value between 0 and 1. Video
 * and image analytics come from two delegated implementations built from the same constructor
 * values.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.logE
import com.beldarex.domain.logI
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.MediaUploadTaskResult
import com.beldarex.domain.model.ProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.task.impl.BaseTask
import com.beldarex.domain.usecase.cloud.UploadCloudTask
import com.beldarex.domain.usecase.local.image.ImageProcessingAnalytics
import com.beldarex.domain.usecase.local.image.ImageProcessingAnalyticsImpl
import com.beldarex.domain.usecase.local.image.ImageTranscodingTask
import com.beldarex.domain.usecase.local.image.UploadLocalImageTask
import com.beldarex.domain.usecase.local.video.UploadLocalVideoTask
import com.beldarex.domain.usecase.local.video.UploadTaskResult
import com.beldarex.domain.usecase.local.video.VideoUploadAnalytics
import com.beldarex.domain.usecase.local.video.VideoUploadAnalyticsImpl
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.TranscodingInfo
import kotlin.math.roundToInt

/**
 * A null messenger turns off every progress and state notification. isOnlyLibrary is only passed
 * on to GetMediaInfoTask. hashReceived is called once per local upload, with the hash from the
 * media info step.
 */
class MediaUploadTask(
    private val vsid: String,
    private val mediaFile: MediaFile,
    private val mediaUploadRepository: MediaUploadRepository,
    private val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo = TranscodingInfo.NoTranscoding,
    private val messenger: UploadMessenger?,
    private val transcodingStorage: TranscodingStorage,
    private val flow: String,
    private val isWifiAvailable: Boolean,
    private val logRepository: LogRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val isOnlyLibrary: Boolean? = null,
    private val hashReceived: ((outputId: String, hash: String) -> Unit)? = null,
    parent: BaseTask<*, *>
) : BaseTask<MediaUploadTaskResult, MediaUploadRepository.Error>(parent),
    VideoUploadAnalytics by VideoUploadAnalyticsImpl(
        analyticsTracker = analyticsTracker,
        vsid = vsid,
        flow = flow,
        transcodingInfo = transcodingInfo
    ),
    ImageProcessingAnalytics by ImageProcessingAnalyticsImpl(
        analyticsTracker = analyticsTracker,
        vsid = vsid,
        flow = flow,
        file = mediaFile
    ) {

    /**
     * Sends a complete started and finished sequence for both transcoding and uploading, marked
     * SKIP_EXIST_API with a null output file. Analytics therefore sees a closed run even when
     * nothing was processed. Images report zero size and zero upload time.
     */
    private fun logTranscodingUploadingSkipped() {
        if (mediaFile.isVideoFile) {
            logVideoTranscodingStarted(mediaFile)
            val skipStatus = ProcessingSkipStatus.SKIP_EXIST_API
            val transcodingResultFile: MediaFile? = null
            logVideoTranscodingFinished(
                sourceFile = mediaFile,
                outputFile = transcodingResultFile,
                skipStatus = skipStatus
            )
            logVideoUploadingStarted(
                sourceFile = mediaFile,
                outputFile = transcodingResultFile,
                isWifiAvailable = isWifiAvailable
            )
            logVideoUploadingFinished(
                mediaFile,
                transcodingResultFile,
                isWifiAvailable,
                skipStatus = skipStatus
            )
        } else {
            logImageTranscodingStarted()
            val skipStatus = ProcessingSkipStatus.SKIP_EXIST_API
            val transcodingResultFile: MediaFile? = null
            logImageTranscodingFinished(
                transcodingResultFile,
                skipStatus = skipStatus,
                throwable = null
            )
            logImageUploadingStarted()
            logImageUploadingFinished(
                isWifi = isWifiAvailable,
                fileSize = 0,
                uploadTime = 0,
                skipStatus = skipStatus,
                error = null
            )
        }
    }

    /**
     * Turns the 0 to 1 fraction into a rounded percent: 0.555 becomes 55.5, which roundToInt makes
     * 56. It always reports UPLOAD_IN_PROGRESS; terminal states are sent directly from
     * runInternal.
     */
    private fun notifyProgress(mediaFile: MediaFile, progress: Float) {
        messenger?.showItemProgress(
            vsid = vsid, mediaUuid = mediaFile.uuid,
            progress = (progress * 100).roundToInt(),
            state = ProcessingState.UPLOAD_IN_PROGRESS, flow = flow
        )
    }

    private fun updateProgressCloudUpload(progress: Float) {
        // 10 - 100 on cloud upload
        this.progress = progress * 0.9f + 0.1f
        logI("UploadCloudTask progress: $progress")
        notifyProgress(mediaFile, this.progress)
    }

    private fun updateProgressGetMediaInfo() {
        // A fixed mark set once media info is known. Local upload progress then continues from it.
        this.progress = 0.2f
        logI("GetMediaInfoTask media info $progress")
        notifyProgress(mediaFile, this.progress)
    }

    private fun updateProgressMediaLib() {
        // Set on every path, whether or not MediaLibTask ran.
        this.progress = 0.1f
        logI("MediaLibTask progress: $progress")
        notifyProgress(mediaFile, this.progress)
    }

    private fun updateProgressUpload(progress: Float) {
        // Maps local upload progress onto 0.2..0.9. For example, 0.5 gives 0.55. The jump to 100
        // comes only from the success message.
        this.progress = progress * 0.7f + 0.2f
        logI("UploadLocalVideoTask upload $progress, ${this.progress}")
        notifyProgress(mediaFile, this.progress)
    }

    override suspend fun runInternal(): Result<MediaUploadTaskResult, MediaUploadRepository.Error> {
        var hash: String? = null
        var uploadedMediaFile: MediaFile? = null
        var processingResult: ProcessingResult? = null

        // ---------------------------------------------- MediaLibTask --------------------------------
        if (mediaFile.serviceName == null) {
            // MediaLibTask runs only when serviceName is null. A non-null value it returns is
            // taken as the hash of a file that is already known. That value skips the whole upload
            // below and marks both statuses SKIP_EXIST_API.
            val uuidFile = MediaLibTask(
                fileName = mediaFile.fileName,
                vsid = vsid,
                serviceName = mediaFile.serviceName,
                mediaUploadRepository = mediaUploadRepository,
                parent = this
            ).run().getOrError()

            if (uuidFile != null) {
                hash = uuidFile
                logTranscodingUploadingSkipped()
                val status = ProcessingSkipStatus.SKIP_EXIST_API
                processingResult = ProcessingResult(
                    transcodingStatus = status.name,
                    uploadingStatus = status.name
                )
            }
        }

        updateProgressMediaLib()
        logI("MediaLibTask finished")

        // Runs only when MediaLibTask gave no hash. Because this test uses isNullOrEmpty, an
        // empty, non-null serviceName skips MediaLibTask above but still takes the local path.
        if (hash.isNullOrEmpty()) {
            val uploadResult = if (mediaFile.serviceName.isNullOrEmpty()
            ) {
                // Videos go to the media info step unchanged. Images are first transcoded, and the
                // task result is cast to UploadTaskResult to reach the output file.
                val sourceOrTranscodingResultFile = if (mediaFile.isVideoFile) {
                    mediaFile
                } else {
                    val resultMedia = ImageTranscodingTask(
                        vsid = vsid,
                        file = mediaFile,
                        transcoder = transcoder,
                        transcodingInfo = transcodingInfo,
                        messenger = messenger,
                        transcodingStorage = transcodingStorage,
                        flow = flow,
                        logRepository = logRepository,
                        analyticsTracker = analyticsTracker,
                        parent = this
                    ).run().getOrError() as UploadTaskResult
                    resultMedia.mediaFile
                }

                // Media info is computed on the transcoded image when there is one, so the hash
                // and chunks describe the bytes that are actually uploaded.
                val chunksInfo = GetMediaInfoTask(
                    vsid = vsid,
                    mediaFile = sourceOrTranscodingResultFile,
                    transcoder = transcoder,
                    mediaUploadRepository = mediaUploadRepository,
                    isOnlyLibrary = isOnlyLibrary,
                    parent = this
                )
                    .run().getOrError()

                // Reports the hash under the original file's uuid, not under the transcoded file.
                hashReceived?.invoke(mediaFile.uuid, chunksInfo.hash)
                updateProgressGetMediaInfo()
                println("MediaSceneCreateTask after PrepareMediaTask")
                // Called after media info and before any upload bytes are sent.
                checkIfPaused()

                // Copies the hash into the file handed to the upload task. The video or image
                // choice is then made on that copy.
                sourceOrTranscodingResultFile.copy(
                    hash = chunksInfo.hash
                ).let { uploadSourceMediaFile ->
                    if (uploadSourceMediaFile.isVideoFile) {
                        // Video upload gets transcoder and transcodingInfo, so any video
                        // transcoding happens inside this task.
                        UploadLocalVideoTask(
                            vsid = vsid,
                            file = uploadSourceMediaFile,
                            chunksInfo = chunksInfo,
                            uploadRepository = mediaUploadRepository,
                            transcoder = transcoder,
                            transcodingInfo = transcodingInfo,
                            messenger = messenger,
                            transcodingStorage = transcodingStorage,
                            flow = flow,
                            isWifiAvailable = isWifiAvailable,
                            logRepository = logRepository,
                            analyticsTracker = analyticsTracker,
                            parent = this
                        ).doOnProgressChanged { uploadProgress ->
                            updateProgressUpload(uploadProgress)
                        }.run().getOrError()
                    } else {
                        // Arguments are passed by position here, so their order must match the
                        // UploadLocalImageTask constructor.
                        UploadLocalImageTask(
                            vsid, flow, uploadSourceMediaFile,
                            chunksInfo, mediaUploadRepository, analyticsTracker,
                            isWifiAvailable, this
                        ).doOnProgressChanged {
                            updateProgressUpload(it)
                        }.run().getOrError()
                    }
                }
            } else {
                // A non-empty serviceName sends the original file to the cloud task with no
                // transcoding or media info step.
                UploadCloudTask(
                    vsid = vsid,
                    mediaFile = mediaFile,
                    uploadRepository = mediaUploadRepository,
                    parent = this
                )
                    .doOnProgressChanged { progress ->
                        updateProgressCloudUpload(progress)
                    }
                    .run().getOrError()

            }
            // Takes hash, file and statuses from whichever upload branch ran. These replace the
            // nulls they held before.
            hash = uploadResult.hash
            uploadedMediaFile = uploadResult.mediaFile
            processingResult = uploadResult.processingResult
        }

        // This check covers both the MediaLibTask path and the upload path. An empty hash is
        // reported as a failure even though no step returned an error.
        if (hash.isNullOrEmpty()) {
            logE(
                "Upload success but hash was empty " +
                        "vsid: $vsid, fileName: ${mediaFile.fileName}"
            )
            // Sent at 100 percent with UPLOAD_FAILED, so the item shows as finished rather than
            // stuck at its last progress value.
            messenger?.showItemProgress(
                vsid, mediaFile.uuid,
                100,
                ProcessingState.UPLOAD_FAILED,
                flow = flow
            )

            return Result.error(MediaUploadRepository.Error.EmptyHashError)
        }

        logI("Upload finished")
        // Sent only once a non-empty hash exists. uploadedMediaFile stays null when the hash came
        // from MediaLibTask.
        messenger?.showItemProgress(
            vsid, mediaFile.uuid,
            100, ProcessingState.UPLOAD_SUCCEEDED, flow = flow
        )

        return Result.success(
            MediaUploadTaskResult(
                hash = hash,
                mediaFile = uploadedMediaFile,
                processingResult = processingResult
            )
        )
    }

}
