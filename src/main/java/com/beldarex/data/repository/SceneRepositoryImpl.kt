/*
 * Builds a scene model from an uploaded media hash and starts and polls the server job that
 * prepares that media. prepare calls the storyboard API, stores every returned layout with its
 * compositions through the DAO and composition repository, then sorts the scene's composition into
 * typed element lists. From those lists it derives the scene type, thumbnail, duration, audio flag
 * and A-roll data. Each public method runs inside fileUploaderDispatcher and checks connectivity
 * first. No network or a socket timeout becomes NetworkError; any other failure is sent to the
 * error tracker and returned as a method-specific error.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.api.entity.response.storyboard.CompositionType
import com.beldarex.data.api.entity.response.storyboard.ImageElement
import com.beldarex.data.api.entity.response.storyboard.ImageStickerElement
import com.beldarex.data.api.entity.response.storyboard.PreparedSceneResponse
import com.beldarex.data.api.entity.response.storyboard.ScenesGroup
import com.beldarex.data.api.entity.response.storyboard.TextStyleElement
import com.beldarex.data.api.entity.response.storyboard.VideoElement
import com.beldarex.data.dao.FullLayoutDao
import com.beldarex.data.mapper.safe
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.AppDataProvider
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.VideoElementModel
import com.beldarex.domain.repository.SceneRepository
import com.beldarex.domain.uploader.fileUploaderDispatcher
import logging.AppLogger
import java.net.SocketTimeoutException

internal class SceneRepositoryImpl(
    private val api: StoryboardApi,
    private val layoutDao: FullLayoutDao,
    private val compositionRepository: CompositionRepository,
    private val appDataProvider: AppDataProvider,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
) : SceneRepository {

    // Stores all layouts with their compositions; returns the id of the layout the scene uses, or "".
    private suspend fun saveLayouts(preparedScene: PreparedSceneResponse): String {
        // Stays "" when no layout in any scene entry matches the scene's layout_id; on repeated
        // matches the last visited wins, which carries the same id.
        var selectedLayoutId = ""
        // Every layout of every scene entry is stored, not only the selected one, so the loop
        // writes to the DAO even when nothing matches.
        preparedScene.layouts.forEach { (sceneId, layouts) ->
            layouts.forEach { layout ->
                if (layout.id == preparedScene.scene.layout_id) {
                    selectedLayoutId = layout.id
                }

                // The converted layout is tagged with the map key, and its name is then used as
                // the key for the compositions saved on the next lines.
                val baseLayout = layout.safe(sceneId)
                layoutDao.insert(baseLayout)
                // The prepared scene's source is passed as the only source for these compositions.
                compositionRepository.saveCompositions(layout.composition, baseLayout.name, listOf(preparedScene.source))
            }
        }
        return selectedLayoutId
    }

    /**
     * Appends each composition element to the caller-owned list for its type; the caller reads the
     * lists afterwards. Any other CompositionType is dropped. The casts assume the type tag
     * matches the concrete class; a mismatch throws ClassCastException, which prepare turns into
     * PreparingSceneError.
     */
    private fun splitElements(
        preparedScene: PreparedSceneResponse,
        textStyleElements: MutableList<TextStyleElementModel>,
        imageElements: MutableList<ImageElementModel>,
        videoElements: MutableList<VideoElementModel>,
        imageStickerElements: MutableList<ImageStickerElementModel>
    ) {
        preparedScene.scene.composition.forEach { element ->
            when (element.type) {
                CompositionType.TEXT_STYLE_ELEMENT -> {
                    // Text elements are converted without the source list that the other three
                    // element kinds receive.
                    textStyleElements += (element as TextStyleElement)
                        .safe("")
                        .toDomain()
                }

                CompositionType.IMAGE_ELEMENT -> {
                    imageElements += (element as ImageElement)
                        .safe("", listOf(preparedScene.source))
                        .toDomain()
                }

                CompositionType.VIDEO_ELEMENT -> {
                    videoElements += (element as VideoElement)
                        .safe("", listOf(preparedScene.source))
                        .toDomain()
                }

                CompositionType.IMAGE_STICKER_ELEMENT -> {
                    imageStickerElements += (element as ImageStickerElement)
                        .safe("", listOf(preparedScene.source))
                        .toDomain()
                }

                else -> Unit
            }
        }
    }

    /**
     * Returns the scene with its elements, or NetworkError / PreparingSceneError. Layouts are
     * persisted before the model is built, so a later failure leaves them stored.
     */
    override suspend fun prepare(
        vsid: String,
        mediaHash: String,
        orientation: String,
        hasLogoWatermark: Boolean,
    ): Result<SceneModel, SceneRepository.Error> = fileUploaderDispatcher {
        try {
            // Thrown rather than returned so the catch block maps it to NetworkError, the same way
            // as a socket timeout.
            if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
            println("MediaUploading prepare: vsid=$vsid, mediaHash=$mediaHash, orientation=$orientation, hasLogoWatermark=$hasLogoWatermark")
            val preparedScene = api.prepareScene(mediaHash, vsid, orientation, hasLogoWatermark)
            println("MediaUploading prepare: preparedScene=$preparedScene")
            // Must run before the model is built because it supplies layoutId.
            val selectedLayoutId = saveLayouts(preparedScene)
            val textStyleElements = mutableListOf<TextStyleElementModel>()
            val imageElements = mutableListOf<ImageElementModel>()
            val videoElements = mutableListOf<VideoElementModel>()
            val imageStickerElements = mutableListOf<ImageStickerElementModel>()
            splitElements(preparedScene, textStyleElements, imageElements, videoElements, imageStickerElements)
            // Any video makes the scene VIDEO even alongside images; otherwise any image makes it
            // IMAGE; scenes with only text, stickers or nothing are TEXT.
            val type = when {
                videoElements.isNotEmpty() -> SceneType.VIDEO
                imageElements.isNotEmpty() -> SceneType.IMAGE
                else -> SceneType.TEXT
            }
            // The lowest z-index of each kind competes for the thumbnail below.
            val minImageElement = imageElements.minByOrNull { it.zindex }
            val minVideoElement = videoElements.minByOrNull { it.zindex }
            // Thumbnail of the lowest element; the image wins on equal z-index.
            val thumb: String = when (minImageElement) {
                // With no image and no video the thumbnail is "".
                null -> minVideoElement?.thumb.orEmpty()
                else -> when (minVideoElement) {
                    null -> minImageElement.thumb
                    else -> if (minImageElement.zindex <= minVideoElement.zindex) minImageElement.thumb else minVideoElement.thumb
                }
            }
            // -1 sentinels: if neither branch below sets them, duration is -1 - (-1) = 0.
            var (start, end) = -1.0f to -1.0f
            // For VIDEO the list is non-empty, so first() cannot throw. The range comes from the
            // first video in composition order, not the lowest z-index one. For example, start 2.0
            // and end 7.5 give duration 5.5. The value is the first video's hasAudio and feeds
            // SceneModel.hasAudio.
            val isMute = when (type) {
                SceneType.VIDEO -> {
                    (videoElements.firstOrNull()?.hasAudio ?: false).also {
                        start = videoElements.first().startTime
                        end = videoElements.first().endTime
                    }
                }
                else -> {
                    // Non-video scenes span 0 to the scene duration, so duration equals it; a null
                    // duration keeps both sentinels and yields 0. The audio flag is always false
                    // here.
                    preparedScene.scene.duration
                        ?.let {
                            end = it.toFloat()
                            start = 0.0f
                        }
                    false
                }
            }
            // Only the first scenes group is used. With a null or empty list, aRollId is null,
            // both A-roll flags are false, bRolls is empty and maxBrollDurations is 0.
            val sg: ScenesGroup? = preparedScene.scenesGroups?.firstOrNull()
            Result.success(
                SceneModel(
                    id = preparedScene.scene.id,
                    type = type,
                    hidden = false,
                    layoutId = selectedLayoutId,
                    hasAudio = isMute,
                    thumb = thumb,
                    duration = (end - start),
                    textStyleElements = textStyleElements,
                    imageElements = imageElements,
                    imageStickerElements = imageStickerElements,
                    videoElements = videoElements,
                    aRollId = sg?.id,
                    isAroll = sg != null,
                    canBeARoll = sg?.scenes?.isNotEmpty() == true,
                    bRolls = sg?.scenes.orEmpty(),
                    maxBrollDurations = sg?.maxBrollDurations ?: 0.0f,
                )
            )
        } catch (error: Throwable) {
            // Throwable is caught, so mapping, casting and DAO failures also end up as
            // PreparingSceneError after being reported.
            if (error is NetworkNotAvailableException || error is SocketTimeoutException) {
                AppLogger.d("prepare scene with mediaHash $mediaHash, vsid $vsid, No network")
                Result.error(SceneRepository.Error.NetworkError)
            } else {
                val errorMessage = "prepare scene: mediaHash=$mediaHash, vsid $vsid, error=${error.message}"
                AppLogger.d(errorMessage)
                serverErrorEventTracker.sendEvent(SceneRepository.PrepareSceneException(errorMessage))
                Result.error(SceneRepository.Error.PreparingSceneError)
            }
        }
    }

    /**
     * Returns the server's preparation job id, which may be null. That id is what
     * checkPreparedMedia later polls.
     */
    override suspend fun prepareMedia(hash: String): Result<String?, SceneRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) {
                throw NetworkNotAvailableException()
            }
            // The client name from AppDataProvider is sent with the hash; checkPreparedMedia sends
            // it too.
            val result = api.prepareMedia(hash, appDataProvider.getClientName())
            Result.success(result.prepare_source_job)
        } catch (error: Throwable) {
            if (error is NetworkNotAvailableException || error is SocketTimeoutException) {
                AppLogger.d("prepareMedia with hash $hash, No network")
                Result.error(SceneRepository.Error.NetworkError)
            } else {
                val errorMessage = "prepareMedia: hash=$hash, error=${error.message}"
                AppLogger.d(errorMessage)
                serverErrorEventTracker.sendEvent(SceneRepository.PrepareMediaException(errorMessage))
                Result.error(SceneRepository.Error.PreparingMediaError)
            }
        }
    }

    /**
     * Success(true) only when the job status is exactly "DONE". Any other status in a successful
     * response gives Success(false), so a caller can poll again. An unsuccessful response is
     * reported and returned as PreparingMediaError.
     */
    override suspend fun checkPreparedMedia(job: String, hash: String, vsid: String): Result<Boolean, SceneRepository.Error> = fileUploaderDispatcher {
        try {
            if (networkConnectivityStatus.isNotAvailable()) {
                throw NetworkNotAvailableException()
            }
            val result = api.checkPreparedMedia(job, hash, vsid, appDataProvider.getClientName())
            // This failure path uses the response's own error field, while the catch below uses
            // the exception message. Both send PrepareMediaException.
            if (result.isSuccess) {
                Result.success(result.job_status == "DONE")
            } else {
                val errorMessage = "prepareMedia: hash=$hash, job $job, error=${result.error}"
                AppLogger.d(errorMessage)
                serverErrorEventTracker.sendEvent(SceneRepository.PrepareMediaException(errorMessage))
                Result.error(SceneRepository.Error.PreparingMediaError)
            }
        } catch (error: Throwable) {
            // Same classification as prepare: only missing connectivity and socket timeouts skip
            // the error tracker.
            if (error is NetworkNotAvailableException || error is SocketTimeoutException) {
                AppLogger.d("checkPreparedMedia with hash $hash, job $job, No network")
                Result.error(SceneRepository.Error.NetworkError)
            } else {
                val errorMessage = "prepareMedia: hash=$hash, job $job, error=${error.message}"
                AppLogger.d(errorMessage)
                serverErrorEventTracker.sendEvent(SceneRepository.PrepareMediaException(errorMessage))
                Result.error(SceneRepository.Error.PreparingMediaError)
            }
        }
    }
}
