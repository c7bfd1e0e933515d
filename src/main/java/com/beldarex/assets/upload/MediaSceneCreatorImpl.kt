/*
 * Turns gallery assets into storyboard scenes. Each asset gets its own background coroutine, which
 * builds a MediaFile and runs a MediaSceneCreateTask. For a replacement, the coroutine also merges
 * the prepared scene with the layout, z-order, duration and stickers of the scene it replaces.
 * Start, progress, ready, replaced, error and cancel events reach the listener as placeholder
 * scenes posted to the main thread. Running coroutines are children of one SupervisorJob and are
 * also kept in a map keyed by asset, so a single upload can be cancelled, and the active and
 * preparing flags are recomputed after every posted event and every completion.
 */
package com.beldarex.assets.upload

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.TranscodingParamsProvider
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.LogRepository
import com.beldarex.domain.repository.MediaUploadRepository
import com.beldarex.domain.repository.SceneRepository
import com.beldarex.domain.usecase.MediaSceneCreateTask
import com.beldarex.domain.usecase.TranscodingStorage
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.transcoding.MediaTranscoder
import com.beldarex.transcoding.MetadataExtractor
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

internal class MediaSceneCreatorImpl(
    private val mediaUploadRepository: MediaUploadRepository,
    private val sceneRepository: SceneRepository,
    private val layoutRepository: LayoutRepository,
    private val mediaTranscoder: MediaTranscoder,
    private val transcodingParamsProvider: TranscodingParamsProvider,
    private val transcodingStorage: TranscodingStorage,
    private val logRepository: LogRepository,
    private val wifiConnectivityStatus: WifiConnectivityStatus,
    private val metadataExtractor: MetadataExtractor,
    private val analyticsTracker: AnalyticsTracker,
) : MediaSceneCreator {
    override var listener: MediaSceneCreatorListener? = null
    override var messenger: UploadMessenger? = null
    /**
     * A SupervisorJob keeps one failing upload from cancelling its siblings. Every coroutine
     * launched through scope is its child, which checkIsActive and cancelAll rely on.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    /**
     * Keys are weak, so an entry may disappear once its asset is no longer referenced elsewhere.
     * Launches, completions and cancels touch the map from different threads, so every access
     * synchronizes on the map itself.
     */
    private val jobs = WeakHashMap<AssetUiModel, Job>()
    private val mainHandler = Handler(Looper.getMainLooper())
    override val isActive: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Counts tasks currently in their preparing stage; only whether it is above zero is published,
     * through _isPreparingScene.
     */
    private val preparingScenes = AtomicInteger(0)
    private val _isPreparingScene = MutableLiveData(false)
    override var analyticsFlow: AnalyticsFlowType = AnalyticsFlowType.EDITOR

    /**
     * Runs on the main handler and in completion callbacks, so it uses postValue. When no child is
     * active, the counter is forced back to zero. This keeps a task cancelled between its
     * preparing-true and preparing-false reports from leaving the preparing flag stuck on.
     */
    private fun checkIsActive() {
        val hasActiveJobs = job.children.any { it.isActive }
        isActive.postValue(hasActiveJobs)
        if (hasActiveJobs.not()) {
            preparingScenes.set(0)
            _isPreparingScene.postValue(false)
        }
    }

    /**
     * Picks one of four listener callbacks from two facts: whether a scene is being replaced, and
     * whether the error is a CancelError. The placeholder is built at full progress.
     */
    private fun onError(
        asset: AssetUiModel,
        error: MediaUploadRepository.Error,
        replaceScene: SceneModel?,
        isReplacing: Boolean
    ) = onUI {
        val scene = asset.toFakeScene(1f, replaceScene, isReplacing)
        val isCanceled = error is MediaUploadRepository.Error.CancelError
        if (replaceScene != null) {
            if (isCanceled) {
                listener?.onReplaceCanceled(scene, replaceScene)
            } else {
                listener?.onReplacedError(scene, replaceScene, error.adapt())
            }
        } else if (isCanceled) {
            listener?.onSceneCanceled(scene)
        } else {
            listener?.onSceneError(scene, error.adapt())
        }
    }

    /**
     * The update and the posted value happen under one lock, so they stay in step. For example,
     * two tasks reporting true and then one reporting false leave 1, which still posts true.
     */
    internal fun onPreparingStateChanged(isPreparing: Boolean) = synchronized(preparingScenes) {
        val count = if (isPreparing) preparingScenes.incrementAndGet() else preparingScenes.decrementAndGet()
        _isPreparingScene.postValue(count > 0)
        Unit
    }

    internal fun onProgressChanged(
        asset: AssetUiModel,
        progress: Float,
        replaceScene: SceneModel?,
        isReplacing: Boolean,
    ) {
        onUI {
            listener?.onProgressChanged(
                fakeScene = asset.toFakeScene(progress, replaceScene, isReplacing),
                progress = progress
            )
        }
    }

    /**
     * Every UI event goes through here, so checkIsActive runs on the main thread after each
     * listener call.
     */
    private fun onUI(block: () -> Unit) = mainHandler.post {
        block()
        checkIsActive()
    }

    /**
     * Builds a MediaFile whose fields depend on the asset subtype, then starts the upload and
     * returns its Job. Cloud and recent-upload assets get size 0 and use their creation date for
     * both date fields.
     */
    private fun proceedAsset(
        storyboard: StoryboardModel,
        asset: AssetUiModel,
        replaceScene: SceneModel? = null,
        isReplacing: Boolean = false
    ): Job {
        val mediaFile = when (asset) {
            is AssetUiModel.LocalAssetUiModel -> MediaFile(
                asset.name,
                asset.size ?: -1L,
                null,
                asset.path,
                if (asset.externalId == null) asset.id else null,
                asset is AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel,
                asset.modifiedDate,
                asset.creationDate,
                asset.width,
                asset.height,
                duration = (asset as? AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel)?.duration ?: 0L,
                bitrate = (asset as? AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel)?.bitrate ?: 0
            ).run {
                // Read the image dimensions from the file itself
                if (asset is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel) {
                    // With inJustDecodeBounds set, decodeFile reads only the image header into
                    // outWidth and outHeight, without decoding pixels. Those values then replace
                    // the asset's stored width and height.
                    val bitmap = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(asset.path, bitmap)
                    copy(
                        width = bitmap.outWidth,
                        height = bitmap.outHeight
                    )
                } else this
            }

            is AssetUiModel.CloudAssetUiModel -> MediaFile(
                asset.name,
                0L,
                asset.externalId,
                asset.id,
                null,
                asset is AssetUiModel.CloudAssetUiModel.VideoCloudAssetUiModel,
                asset.creationDate,
                asset.creationDate,
                accessToken = asset.accessToken
            )

            is AssetUiModel.RecentUploadsAssetUiModel -> MediaFile(
                asset.name,
                0L,
                asset.externalId,
                asset.id,
                null,
                asset.isVideo,
                asset.creationDate,
                asset.creationDate,
                recentlyUploaded = true
            )
        }

        return uploadAsset(storyboard, replaceScene, isReplacing, asset, mediaFile)
    }

    /**
     * Builds the placeholder scene shown while the real one is prepared. For a new upload its id
     * is the asset's hashCode, so repeated events for one asset share an id and an empty layout
     * id. For a replacement it takes the replaced scene's id plus the postfix, and keeps that
     * scene's layout id.
     */
    internal fun AssetUiModel.toFakeScene(
        progress: Float,
        replaceScene: SceneModel?,
        isReplacing: Boolean
    ) = SceneModel(
        id = replaceScene?.toReplacedSceneId() ?: hashCode().toString(),
        type = SceneType.TEXT,
        layoutId = replaceScene?.layoutId.orEmpty(),
        preparingState = ScenePreparingState(progress, this, replaceScene, isReplacing)
    )

    /**
     * Adds the postfix only once: "s1" becomes "s1_replace", and "s1_replace" stays unchanged.
     */
    private fun SceneModel.toReplacedSceneId() = if (id.endsWith(REPLACE_SCENE_POSTFIX)) id else id + REPLACE_SCENE_POSTFIX

    private fun uploadAsset(
        storyboard: StoryboardModel,
        replaceScene: SceneModel?,
        isReplacing: Boolean,
        asset: AssetUiModel,
        mediaFile: MediaFile
    ): Job {
        // All upload work runs on the IO scope. The started event is posted first, so the listener
        // shows the placeholder at progress 0 before any work is done.
        val task = scope.launch {
            try {
                onUI {
                    asset.toFakeScene(0f, replaceScene, isReplacing).also { scene ->
                        if (replaceScene != null) {
                            listener?.onReplaceStarted(
                                originScene = replaceScene, fakeScene = scene
                            )
                        } else {
                            listener?.onUploadingStarted(scene)
                        }
                    }
                }

                // The task takes the draft transcoding params, Wi-Fi availability and analytics
                // flow as they are at launch time. The preparing and progress callbacks are
                // attached before run() is called.
                val scenePreviewFileResult = MediaSceneCreateTask(
                    vsid = storyboard.id,
                    orientation = storyboard.ratio.value,
                    hasLogoWatermark = storyboard.branding.displayLogo ?: false,
                    mediaFile = mediaFile,
                    mediaUploadRepository = mediaUploadRepository,
                    sceneRepository = sceneRepository,
                    transcoder = mediaTranscoder,
                    transcodingInfo = transcodingParamsProvider.getDraftTranscodingParams(),
                    messenger = messenger,
                    transcodingStorage = transcodingStorage,
                    flow = analyticsFlow.value,
                    isWifiAvailable = wifiConnectivityStatus.isAvailable(),
                    metadataExtractor = metadataExtractor,
                    analyticsTracker = analyticsTracker,
                    logRepository = logRepository
                ).onPreparingStateChanged {
                    onPreparingStateChanged(it)
                }.doOnProgressChanged { progress ->
                    onProgressChanged(asset, progress, replaceScene, isReplacing)
                }.run()

                // A failed result is logged and handed to onError, and the coroutine then ends
                // without emitting a ready or replaced event.
                if (scenePreviewFileResult.isFailure) {
                    val error = scenePreviewFileResult.errorOrThrow()
                    logRepository.logMediaUploadError(
                        vsid = storyboard.id,
                        mediaUploadError = error,
                        flow = analyticsFlow.value
                    )
                    onError(asset, error, replaceScene, isReplacing)
                    return@launch
                }

                val preparedScene = scenePreviewFileResult.getOrThrow()
                val fakeScene = asset.toFakeScene(1f, replaceScene, isReplacing)
                if (replaceScene == null) {
                    onUI {
                        listener?.onSceneReady(
                            fakeScene = fakeScene,
                            preparedScene = preparedScene,
                            asset = asset
                        )
                    }
                } else {
                    // Looks up the replaced scene's layout first, so the new media keeps the old
                    // arrangement, and falls back to the prepared scene's own layout. If both
                    // lookups return null, the thrown exception is caught below and reported as a
                    // GeneralError.
                    val newLayout = layoutRepository.getLayout(
                        replaceScene.layoutId,
                        preparedScene.id,
                        storyboard.ratio
                    ) ?: layoutRepository.getLayout(preparedScene.layoutId, preparedScene.id, storyboard.ratio)
                    ?: throw IllegalStateException("Can't find layout by id='${preparedScene.layoutId}'")

                    // New media elements take the lowest z-index among the replaced scene's image
                    // elements, or else its video elements, or else 0. For example, image
                    // z-indexes 3 and 1 give 1.
                    val elementZindex =
                        replaceScene.imageElements.minByOrNull { it.zindex }?.zindex
                            ?: replaceScene.videoElements.minByOrNull { it.zindex }?.zindex
                            ?: 0

                    // With auto duration, the prepared scene's duration is kept. Otherwise the
                    // first video's source duration is used, falling back to the old scene's
                    // duration when there is no video.
                    val duration = if (replaceScene.autoDurationValue) {
                        preparedScene.duration
                    } else {
                        preparedScene.videoElements.firstOrNull()?.sourceDuration ?: replaceScene.duration
                    }

                    // The result keeps the old scene's text styles and image stickers, and takes
                    // its elements from the chosen layout.
                    val preparedSceneWithTextStickers = preparedScene.copy(
                        layoutId = newLayout.name,
                        autoDuration = replaceScene.autoDurationValue,
                        duration = duration,
                        textStyleElements = replaceScene.textStyleElements,
                        imageElements = newLayout.imageElements.map { it.copy(zindex = elementZindex) },
                        imageStickerElements = replaceScene.imageStickerElements,
                        videoElements = newLayout.videoElements.map {
                            // Without auto duration, the video plays from 0 to its full source
                            // duration. With it, the layout's start and end times are kept.
                            it.copy(
                                zindex = elementZindex,
                                startTime = if (replaceScene.autoDurationValue) it.startTime else 0f,
                                endTime = if (replaceScene.autoDurationValue) it.endTime else it.sourceDuration,
                            )
                        },
                    )

                    onUI { listener?.onReplaced(fakeScene = fakeScene, preparedScene = preparedSceneWithTextStickers, asset = asset) }
                }

            } catch (exception: CancellationException) {
                // task has been cancelled
            } catch (exception: Throwable) {
                // Any other failure is reported as a GeneralError. Coroutine cancellation surfaces
                // as CancellationException and is caught just above, without reporting anything,
                // because cancelMedia posts its own cancel event.
                onError(asset, MediaUploadRepository.Error.GeneralError, replaceScene, isReplacing)
            }
        }
        // The new child is already active at this point, so this publishes true for isActive.
        checkIsActive()
        synchronized(jobs) { jobs[asset] = task }
        // Runs on success, failure and cancellation alike: the map entry is dropped and the flags
        // are recomputed.
        task.invokeOnCompletion {
            synchronized(jobs) { jobs.remove(asset) }
            checkIsActive()
        }
        return task
    }

    /**
     * Launches one independent upload per asset and returns without waiting for any of them; an
     * empty list launches nothing.
     */
    override suspend fun addMedia(storyboard: StoryboardModel, assets: List<AssetUiModel>) =
        withContext(Dispatchers.IO) {
            assets.forEach {
                proceedAsset(storyboard, it)
            }
        }

    /**
     * Cancels every running upload, clears the map and tears down the transcoding queue. No cancel
     * events are posted to the listener here.
     */
    override fun cancelAll() {
        job.cancelChildren()
        synchronized(jobs) { jobs.clear() }
        mediaTranscoder.onDestroy(TRANSCODING_QUEUE_TAG)
    }

    /**
     * If no task is registered for the asset, for example because it already finished, nothing
     * happens. The lookup depends on the asset's equals and hashCode.
     */
    override fun cancelMedia(state: ScenePreparingState) {
        val asset = state.asset as? AssetUiModel ?: run {
            AppLogger.e("ScenePreparingState should contains a valid asset, but now is ${state.asset}")
            return
        }

        synchronized(jobs) { jobs[asset] }?.let { task ->
            mediaTranscoder.cancel(TRANSCODING_QUEUE_TAG)
            // The transcoding queue is cancelled by its shared tag before the coroutine itself is
            // cancelled.
            task.cancel()
            synchronized(jobs) { jobs.remove(asset) }
            // Posts the cancel event with a progress-0 placeholder and isReplacing false, using
            // the replace callback when the saved state holds a scene to replace.
            onUI {
                val scene = asset.toFakeScene(0f, state.replaceScene, false)
                val replaceScene = state.replaceScene
                if (replaceScene != null) {
                    listener?.onReplaceCanceled(scene, replaceScene)
                } else {
                    listener?.onSceneCanceled(scene)
                }
            }
        }
    }

    /**
     * Returns once the replacement is launched, not when it finishes.
     */
    override suspend fun replaceMedia(storyboard: StoryboardModel, replaceScene: SceneModel, asset: AssetUiModel) {
        withContext(Dispatchers.IO) {
            proceedAsset(storyboard, asset, replaceScene, true)
        }
    }

    /**
     * Resumes from a saved preparing state: a state with replaceScene runs a replacement,
     * otherwise it runs a fresh single-asset upload. A state without an AssetUiModel throws.
     */
    override suspend fun restoreMedia(storyboard: StoryboardModel, state: ScenePreparingState) {
        val asset = state.asset as? AssetUiModel ?: run {
            throw IllegalArgumentException("ScenePreparingState should contains valid asset, but now is ${state.asset}")
        }
        state.replaceScene?.let {
            replaceMedia(storyboard, it, asset)
        } ?: run { addMedia(storyboard, listOf(asset)) }
    }

    companion object {
        /**
         * Marks placeholder ids of scenes being replaced, so they differ from the original scene's
         * id.
         */
        private const val REPLACE_SCENE_POSTFIX = "_replace"
        /**
         * One tag is shared by every upload, so cancelMedia and cancelAll act on the whole
         * transcoding queue.
         */
        private const val TRANSCODING_QUEUE_TAG = "MediaUploadTranscodingQueueTag"
    }
}
