/*
 * Creates a storyboard scene from one media file by running three child tasks in order: upload
 * with transcoding, media preparation, then scene preparation. Both preparation steps need the
 * hash returned by the upload. Progress is split into bands: upload fills 0 to 0.8, media
 * preparation moves it to 0.9, and scene preparation fills 0.9 to 1.0. The resolved media is kept
 * in a field so that a cancel can be reported to the delegated processing analytics. Any throwable
 * raised during the run is turned into an error result instead of propagating.
 */
package com.beldarex.domain.usecase

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.logI
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.mergeWith
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.SceneRepository
import com.beldarex.domain.task.impl.PauseResumeContext
import com.beldarex.domain.task.impl.WaitTask
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import com.beldarex.transcoding.TranscodingInfo

class MediaSceneCreateTask constructor(
    private val vsid: String,
    private val orientation: String,
    private val hasLogoWatermark: Boolean,
    private val mediaFile: MediaFile,
    private val mediaUploadRepository: MediaUploadRepository,
    private val sceneRepository: SceneRepository,
    private val transcoder: MediaTranscoder,
    private val transcodingInfo: TranscodingInfo,
    private val messenger: UploadMessenger?,
    private val transcodingStorage: TranscodingStorage,
    private val flow: String,
    private val isWifiAvailable: Boolean,
    private val metadataExtractor: MetadataExtractor,
    private val logRepository: LogRepository,
    private val analyticsTracker: AnalyticsTracker
) : WaitTask<SceneModel, MediaUploadRepository.Error>("0", PauseResumeContext()),
    ProcessingUploadAnalytics by ProcessingUploadAnalyticsImpl(analyticsTracker, vsid, flow, transcodingInfo) {

    /**
     * Stays null until metadata has been resolved, so a cancel before that point logs no
     * cancellation event.
     */
    private var mediaToUpload: MediaFile? = null
    /**
     * Called with true before scene preparation starts and with false after it returns.
     */
    private var onPreparingListener: ((isStart: Boolean) -> Unit)? = null

    // Upload covers 80% of the progress and media preparation the next 10%
    private fun updateProgressPrepareMedia() {
        // This sets a fixed value and does not depend on the earlier upload progress.
        progress = 0.90000004f
        logI("MediaSceneCreateTask prepare media $progress")
    }

    fun updateProgressPrepareScene(internalProgress: Float) {
        // For example, an internalProgress of 0.5 gives 0.90000004 + 0.05, about 0.95, and 1.0
        // gives about 1.0.
        progress = 0.90000004f + 0.1f * internalProgress
        logI("MediaSceneCreateTask prepare scene $internalProgress, $progress")
    }

    fun updateProgressUploadMedia(internalProgress: Float) {
        // For example, an internalProgress of 0.5 gives 0.4, so the upload alone never reports
        // more than 0.8.
        progress = 0.8f * internalProgress
        logI("MediaSceneCreateTask upload media $internalProgress, $progress")
    }

    override fun onCancel() {
        super.onCancel()
        mediaToUpload?.let { logProcessingCanceled(it) }
    }

    /**
     * Returns this so the call can be chained, and it must be made before the run for the listener
     * to receive either call.
     */
    fun onPreparingStateChanged(listener: (isStart: Boolean) -> Unit): MediaSceneCreateTask {
        onPreparingListener = listener
        return this
    }

    override suspend fun runInternal(): Result<SceneModel, MediaUploadRepository.Error> {
        try {
            // Local files get extracted metadata merged in, while other media is passed on as it
            // is.
            val extendedMedia = if (mediaFile.isLocalMedia) {
                val extractedMetadata = metadataExtractor.extractFileMetadata(mediaFile)
                extractedMetadata.mergeWith(mediaFile)
            } else {
                mediaFile
            }

            mediaToUpload = extendedMedia
            logProcessingStarted(extendedMedia)

            val mediaUploadTaskResult = MediaUploadTask(
                vsid = vsid,
                mediaFile = extendedMedia,
                mediaUploadRepository = mediaUploadRepository,
                transcoder = transcoder,
                transcodingInfo = transcodingInfo,
                messenger = messenger,
                flow = flow,
                isWifiAvailable = isWifiAvailable,
                transcodingStorage = transcodingStorage,
                logRepository = logRepository,
                analyticsTracker = analyticsTracker,
                parent = this@MediaSceneCreateTask
            ).doOnProgressChanged {
                updateProgressUploadMedia(it)
            }.run().also { result ->
                if (result.isFailure()) {
                    val error = result.errorOrThrow()
                    // A failed upload still logs a finished event, and it includes a processing
                    // result only for LocalMediaError.
                    logProcessingFinished(
                        sourceMediaFile = extendedMedia,
                        outputMediaFile = null,
                        processingResult = if (error is MediaUploadRepository.Error.LocalMediaError) {
                            error.processingResult
                        } else {
                            null
                        },
                        error = error
                    )
                }
            }.getOrError().also {
                // This runs only when the upload succeeded, and it logs the transcoded output file
                // alongside the source.
                logProcessingFinished(
                    sourceMediaFile = extendedMedia,
                    outputMediaFile = it.mediaFile,
                    processingResult = it.processingResult
                )
            }

            checkIfPaused()

            // The task's value is thrown away, so only a failure here affects the outcome.
            PrepareMediaTask(
                vsid = vsid,
                mediaHash = mediaUploadTaskResult.hash,
                sceneRepository = sceneRepository,
                parent = this@MediaSceneCreateTask
            ).also { it.run().getOrError() }
            updateProgressPrepareMedia()

            onPreparingListener?.invoke(true)

            val sceneCreateTask = PrepareSceneTask(
                vsid = vsid,
                mediaHash = mediaUploadTaskResult.hash,
                orientation = orientation,
                hasLogoWatermark = hasLogoWatermark,
                sceneRepository = sceneRepository,
                parent = this@MediaSceneCreateTask
            ).doOnProgressChanged {
                updateProgressPrepareScene(it)
            }

            return sceneCreateTask.run().also {
                // If scene preparation throws, this is skipped and the listener never receives
                // false.
                onPreparingListener?.invoke(false)
            }
        } catch (e: MediaUploadRepositoryThrowable) {
            // The repository error carried by the throwable is returned unchanged.
            return Result.error(e.error)
        } catch (e: Throwable) {
            // Every other throwable, including a failure in metadata extraction, is reported as
            // NetworkError.
            return Result.error(MediaUploadRepository.Error.NetworkError)
        }
    }
}
