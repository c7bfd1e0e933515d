/*
 * Backs the storyboard editor stage. It keeps the storyboard model, reached through
 * StoryboardModelDelegate, together with a parallel list of stage UI models, a current location
 * and a current scene index, and it publishes UI state through many LiveData, SingleLiveData,
 * ActionLiveData and Event streams. Duration figures come from StoryboardDurationCalculator, and
 * the totalDuration mapping applies each result to the view model before the UI sees the length.
 * Media scene creation callbacks go through one listener built in init. For every upload, replace,
 * cancel or failure, that listener edits the scene list under a lock, then the stage models, undo
 * history, scene count and selection, and most paths finish by recalculating duration.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.beldarex.analytics.EventSender
import com.beldarex.assets.upload.MediaSceneCreateError
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.data.ab.EditorWysiwygFeatureManager
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.SourceMasksRepository
import com.beldarex.domain.repository.StickerRepository
import com.beldarex.domain.repository.StickerUploadRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.mergeBooleanLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.StageOverlayStoreImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.ARollPotentialTriggerLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviour
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.StoryboardDurationBannerBehavior
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.beldarex.valvono.storage.TourPointStorage

import logging.AppLogger

internal class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
    private val storyboardId: String?,
    canConvertToStoryboard: Boolean,
    private val checkLocalVersionFirst: Boolean,
    assets: List<String>?,
    private val storyboardRepository: StoryboardRepository,
    private val fontRepository: FontRepository,
    private val layoutRepository: LayoutRepository,
    private val colorsRepository: ColorsRepository,
    private val stickerRepository: StickerRepository,
    private val storyboardAssetsRepository: StoryboardAssetsRepository,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val stickerUploadRepository: StickerUploadRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val stylesRepository: StylesRepository,
    private val durationCalculator: StoryboardDurationCalculator,
    private val analyticsTracker: AnalyticsTracker,
    private val eventSender: EventSender,
    private val purchaseInteraction: PurchaseInteraction,
    private val featureToggle: FeatureToggle,
    private val durationBannerBehavior: StoryboardDurationBannerBehavior,
    private val closeDowngradedFeaturesBehaviour: StoryboardDowngradedFeaturesCloseBehaviour,
    private val stickerResourcesDelegate: StickerResourcesDelegate,
    purchaseStatusHolder: PurchaseStatusHolder,
    private val draftsCreationManager: DraftsCreationManager,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val localMediaCache: LocalMediaCache,
    private val analyticsFlowTypeRepository: AnalyticsFlowTypeRepository,
    private val sourceMasksRepository: SourceMasksRepository,
    originRepository: StoryboardOriginRepository,
    private val previewDraftRepository: PreviewDraftRepository,
    corePreferencesManager: CorePreferencesManager,
    tourPointStorage: TourPointStorage,
    private val wysiwygFeatureManager: EditorWysiwygFeatureManager,
    private val errorTracker: ErrorEventTracker
) : BaseFragmentViewModel(),
    StoryboardAnalytics by StoryboardAnalyticsImpl(
        analyticsTracker,
        eventSender,
        originRepository
    ) {
    val sceneCount = MutableLiveData<Int>()

    // Copied from the constructor argument into a var so the flag can change during the session,
    // while the constructor value stays only the starting point.
    private var canConvertToStoryboard: Boolean = canConvertToStoryboard

    // Reads and writes are forwarded to StoryboardModelDelegate, so each assignment of a copied
    // model below replaces the shared state held there rather than a field of this class.
    var storyboard: StoryboardModel by delegate

    private var fonts: List<Font> = emptyList()
    // Layout lists keyed by a string id. The replace flow copies the entry kept under a derived id
    // over to a prepared scene id through duplicateLayouts.
    private val layouts: HashMap<String, List<LayoutModel>> = hashMapOf()
    private var colorPalettes: List<ColorsModel> = emptyList()
    private var colorCrayons: List<String> = emptyList()
    private var stickers: List<StickerModel> = emptyList()

    internal val brandingInfo = MutableLiveData<StoryboardBrandingModel>()

    private var storyboardParams = StoryboardParams.default()

    val historyIterator = HistoryMemento()

    val nonCancellableLoading = MutableLiveData<LoadingState>()

    val storyboardAvailable = MutableLiveData(false)
    val undoRedoUpdated = Event<Unit>()

    val purchaseAction = SingleLiveData<PurchaseActionWithLocation>()
    val purchaseDurationAction = SingleLiveData<PurchaseAction.OpenScreen>()

    // Taken once from the scene creator. It drives multiSelectEnabled below, which is the negation
    // of the upload-active flag.
    private var isSceneUploadActiveLiveData = sceneCreator.isActive()

    private val scenesToCheckBRollDuration = mutableSetOf<String>()

    val durationCalculated = durationCalculator.isCalculated()

    // Set when a replace starts, to the id of the first scene whose bRolls list contains the scene
    // being replaced, or null when no scene refers to it.
    var aRollId: String? = null

    val uploadProgress = MutableLiveData<BRollItem>()
    val uploadActionHappened = SingleLiveData(false)
    val isSceneUploadActiveEvent = Event<Boolean>()
    val addMediaAction = ActionLiveData()
    private val addSingleMediaAction = ActionLiveData()
    val addPhotoStickerAction = ActionLiveData()
    val updateAppFromPlayStore = ActionLiveData()
    // True only when the analytics flow is EMPTY_EDITOR and a storyboard exists whose scenes are
    // all empty. A null storyboard gives false because of the comparison with true, while an empty
    // scene list gives true, since all on an empty list is true.
    private val isEditorBlocked: LiveData<Boolean> = TransformLiveData(delegate.asLiveData()) { storyboard ->
        analyticsFlow == AnalyticsFlowType.EMPTY_EDITOR && storyboard?.scenes?.all { it.isEmptyScene() } == true
    }

    val isStoryboardLoading = MutableLiveData<Boolean>()

    var bRollScenes = SilentLiveData<List<BRollItem>>()

    val navigateToScene = SingleLiveData<OpenSceneParams>()

    private var shouldUpdateStoryboardUIAfterDuration = true
    val scrollToLastScene = ActionLiveData()

    val multiSelectScenes = MutableLiveData<List<SceneUIModel>>()
    // Multi-select follows the inverse of the upload state: while the scene creator reports active
    // it is false, and once the creator goes idle it is true again.
    private val multiSelectEnabled: LiveData<Boolean> =
        TransformLiveData(isSceneUploadActiveLiveData) { isActive -> !isActive }

    // Built from the availability flag and the calculator's calculated flag, so the label depends
    // on both a loaded storyboard and a finished duration.
    val showDurationLabel =
        mergeBooleanLiveData(storyboardAvailable, durationCalculated)

    private val showProLabel = MutableLiveData(false)

    val shouldShowDurationBanner = durationBannerBehavior.shouldShowDurationBanner()
    private val shouldShowDurationLabel = durationBannerBehavior.shouldShowDurationLabel()

    val durationFeatureLabel = MutableLiveData<PaidFeatureLabel>()

    // The branch is picked once, when the view model is constructed. If shouldShowDurationLabel is
    // false, the result is a fixed false LiveData that later storyboard or duration changes never
    // update.
    private val isProLabel = when (shouldShowDurationLabel) {
        true -> mergeBooleanLiveData(storyboardAvailable, durationCalculated, showProLabel)
        false -> MutableLiveData(false)
    }

    // Receives the optional asset list passed to the constructor. A null list is handed to
    // FetchLocalAssets unchanged.
    val fetchLocalAssets = FetchLocalAssets(assets)
    val navigateToPreview = SingleLiveData<Boolean>()
    val calculatedForPreview = durationCalculator.getCalculatedForResult()
    val navigateToStyle = ActionLiveData()
    val navigateToMusic = ActionLiveData()

    val showTextInputDialog = ActionLiveData()
    val textInputCanceled = ActionLiveData()

    val isAspectRatioEditing = MutableLiveData(false)
    val ratioUpdated = Event<Unit>()

    val brandColorsUpdated = Event<Unit>()

    // Id of the scene the editor is working on. It starts as an empty string, just as
    // currentLocation starts as a StageLocation with an empty id, before any scene is chosen.
    private var currentSceneId: String = ""
    var currentLocation: Location = StageLocation("")
    // UI models for the stage, kept index-aligned with storyboard.scenes by the listener
    // callbacks, which either rebuild the whole list or replace single positions.
    var stageScenes: List<EditorStageUIModel> = listOf()
    val currentSceneIndex = SingleLiveData<SceneScroll>()
    val editorItemPosition = SingleLiveData<Int>()

    val inspectorMenuContent = MutableLiveData<InspectorContent>()
    val stageBottomControlsItemsType = MutableLiveData<StickerUIModel>()
    val activityInspectorMenuContent = MutableLiveData<InspectorContent>()
    val showInspectorMenu = MutableLiveData<InspectorPosition>()
    val showDesignMenu = MutableLiveData<DesignPosition>()
    val showStageBottomControlsMenu = MutableLiveData<StageBottomControlsPosition>()
    val activityShowInspectorMenu = MutableLiveData<InspectorPosition>()
    val showToolbar = SingleLiveData<Boolean>()
    val stageSceneListUpdated = ActionLiveData()
    val updateViewPagerOrder = ActionLiveData()

    val sceneAdded = SingleLiveData<StageSceneContentUIModel>()
    val updateScene = SingleLiveData<UpdateSceneSingle>()
    val updateTimelineDuration = MutableLiveData<Int>()
    val updateTimeline = ActionLiveData()
    val timelineZIndexChanged = SilentLiveData<UpdateTimeline>()
    val updateTimelineSticker = MutableLiveData<UpdateTimeline>()
    val updateStyleSlideThumb = ActionLiveData()
    val deleteSticker = SingleLiveData<String>()
    val updateAdapterSceneId = ActionLiveData()

    val addSticker = SingleLiveData<GalleryItem<*>>()
    val addStickerAction = SingleLiveData<AddStickerError>()

    val isHidden = SingleLiveData<Boolean>()
    // Each duration the calculator emits first goes to updateFromDuration for its side effects,
    // and only then is mapped to the movie length as a Float for observers.
    val totalDuration = TransformLiveData(durationCalculator.getDuration()) { duration: StoryboardDurationModel ->
        updateFromDuration(duration)
        duration.movieLength.toFloat()
    }

    val autoDurationUpdated = SingleLiveData<StoryboardDurationModel>()

    val forceAutoLayout = SingleLiveData<Unit>()
    val stageSelected = SingleLiveData<String>()
    var stickerSelected: SingleLiveData<String> = SingleLiveData()

    val navigateTo = SingleLiveData<Unit>()
    // Preview depends on two sources: a finished duration calculation and an idle scene creator,
    // the latter given as the negation of isActive.
    val enablePreview = mergeBooleanLiveData(
        durationCalculator.isCalculated(),
        TransformLiveData(sceneCreator.isActive()) { isActive -> !isActive }
    )

    // Has no initializer, and init assigns the anonymous listener. Kotlin accepts this only
    // because init always sets it before construction ends.
    private var mediaSceneListener: MediaSceneCreatorListener

    val replaceMediaAction = ActionLiveData()

    val showStylesBottomAction = MutableLiveData<Unit>()
    val toolbarZIndexEnabled = Event<Boolean>()

    private var switchType: String = "swipe"
    // The default inner media area, running from 0 to 1 on both axes.
    private var defaultInnerMediaRect = Rect(0f, 0f, 1f, 1f)

    val onBackgroundProcessing = MutableLiveData(false)
    val onBackgroundEffectsFailed = SingleLiveData<Boolean>()
    val forceCloseApp = ActionLiveData()
    val convertError = ActionLiveData()
    private val stickersLimitDialog = SingleLiveData<Boolean>()
    private val outdatedVersionDialog = ActionLiveData()
    private val showDeprecatedFontsDialog = SingleLiveData<Boolean>()
    val videoIsSavedErrorDialog = ActionLiveData()
    private val showDowngradedFeaturesDialog = SingleLiveData<StoryboardBrandingModel>()
    private val hideDowngradeFeaturesDialog = ActionLiveData()
    private val showDowngradeUpsell = SingleLiveData<Boolean>()
    private val saveFailedDialog = SingleLiveData<Unit>()
    private val showInvalidVideoDurationDialog = SingleLiveData<StoryboardCostraintsException>()
    private val showUnsupportedFeatureDialog = SingleLiveData<Unit>()

    // wysiwygFeatureManager is passed as a lambda, so the overlay store reads isEnabled each time
    // it asks instead of capturing one value now. Its toast warnings are written to the same
    // toastRes used by the upload callbacks.
    val stageOverlayStore = StageOverlayStoreImpl(
        getLoadingState = isLoading(),
        storyboardStateDelegate = delegate,
        preferencesManager = corePreferencesManager,
        tourPointStorage = tourPointStorage,
        toastWarning = { toastRes.value = it },
        wysiwygFeatureManager = {
            wysiwygFeatureManager.isEnabled
        }
    )

    // When animation is requested and Location.switches accepts the current location, the stage
    // list is refreshed and then the scene is opened. When it does not, the editor goes through
    // navigateToFrames instead. Without animation the scene is opened directly, with the OTHER
    // source context in every case.
    private val updateScenesObserver = Observer<UpdateSceneSingle> { update ->
        val params = OpenSceneParams(update.scene.id, OpenSceneParams.SourceContext.OTHER)
        when (update.animate) {
            true -> if (Location.Companion.switches(currentLocation)) {
                stageSceneListUpdated.sendAction()
                navigateToScene.postValue(params)
            } else {
                navigateToFrames(params)
            }

            false -> navigateToScene.postValue(params)
        }
    }

    // The steps run in order on construction: set the analytics flow, install the duration error
    // handler so later calculation failures reach onDurationCalculationError, refresh purchase
    // info, register the scene update observer, then build the upload listener.
    init {
        updateAnalyticsFlow(prefetchAnalyticsFlow())
        durationCalculator.setErrorHandler { error -> onDurationCalculationError(error) }
        purchaseStatusHolder.refreshPurchaseInfo()
        // Registered with observeForever, so it gets every updateScene value whether or not any UI
        // lifecycle is active.
        updateScene.observeForever(updateScenesObserver)
        // Each callback below locks on the storyboard instance that is current on entry and
        // rebuilds the scene list from a mutable copy, so the model is only ever replaced by a new
        // copy.
        mediaSceneListener = object : MediaSceneCreatorListener {
            // Reads the upload order from the preparing state's asset when that asset is an
            // AssetUiModel. Otherwise, including a null state, the result is 0.
            private fun getOrder(
                scenePreparingState: ScenePreparingState?
            ): Int {
                return (scenePreparingState?.asset as? AssetUiModel)?.order ?: 0
            }

            // Handles a progress report for a placeholder scene. On the first report it inserts
            // the placeholder and saves. On later reports it only refreshes the placeholder's
            // preparing state, then updates the stage model, upload progress and history.
            override fun onProgressChanged(fakeScene: SceneModel, progress: Float) {
                AppLogger.log("onProgressChanged: $progress, ${fakeScene.preparingState}")
                synchronized(storyboard) {
                    val scenes = storyboard.scenes.toMutableList()
                    // A negative index means this placeholder is not in the storyboard yet, so
                    // this is its first progress report.
                    var sceneIndex = scenes.indexOfFirst { it.id == fakeScene.id }
                    // The placeholder goes at the current scene position, or at the end if there
                    // is none. For example, with scenes a, b, c and position 1, the list becomes
                    // a, f, b, c and sceneIndex is 1.
                    if (sceneIndex < 0) {
                        val index = currentSceneIndex.value?.position
                        if (index == null) {
                            scenes.add(fakeScene)
                        } else {
                            scenes.add(index, fakeScene)
                        }
                        sceneIndex = scenes.indexOfFirst { it.id == fakeScene.id }
                        saveStoryboard(StoryboardLocation) {
                            storyboard.copy(scenes = scenes)
                        }
                    } else {
                        // Only the preparing state is copied over, so the rest of the stored scene
                        // is kept as it is.
                        scenes[sceneIndex] = scenes[sceneIndex].copy(preparingState = fakeScene.preparingState)
                    }
                    // Assigned whether the scene was inserted or only updated, so the delegate
                    // always holds the newest list.
                    storyboard = storyboard.copy(scenes = scenes)

                    // Matches either the placeholder itself or the scene it is replacing, so
                    // during a replace the stage entry of the original scene gets the progress as
                    // well.
                    val modelId = stageScenes.indexOfFirst { scene -> scene.id == fakeScene.id || scene.id == fakeScene.preparingState?.replaceScene?.id }
                    if (modelId >= 0) {
                        val stageScenes = this@StoryboardViewModel.stageScenes.toMutableList()
                        val model = stageScenes[modelId]
                        stageScenes[modelId] = generateStageScene(fakeScene, model)
                        this@StoryboardViewModel.stageScenes = stageScenes
                    }

                    // Each progress report is also published as a BRollItem built from the
                    // placeholder.
                    uploadProgress.value = fakeScene.sceneToBRollItem()

                    historyIterator.updateScenePreparing(fakeScene)
                    updateStageScene(generateStageScene(fakeScene), sceneIndex)
                }
            }

            // Called when a new scene finishes preparing. It swaps the placeholder for the
            // prepared scene, saves with the prepared scene as the new stage location, refreshes
            // state and history, then either reselects or refreshes the slot depending on whether
            // it is the current scene.
            override fun onSceneReady(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
                AppLogger.log("onSceneReady: ${fakeScene.preparingState}, ${preparedScene.id}")
                if (preparedScene.canBeARoll) {
                    logBRollPotentialAnalytics(ARollPotentialTriggerLocation.ON_UPLOAD)
                }
                // The local path is saved before the lock is taken, using the asset and the
                // prepared scene.
                saveLocalPath(asset, preparedScene)
                synchronized(storyboard) {
                    val scenes = storyboard.scenes.toMutableList()
                    // If the placeholder is no longer in the list (index -1), the save block
                    // leaves the scenes unchanged.
                    var index = scenes.indexOfFirst { it.id == fakeScene.id }
                    saveStoryboard(currentLocation, StageLocation(preparedScene.id)) {
                        if (index >= 0) scenes[index] = preparedScene
                        storyboard.copy(scenes = scenes)
                    }
                    updateCurrentStoryboard(storyboard, true, true)
                    historyIterator.onPreparingSuccess(fakeScene, preparedScene)
                    // If the prepared scene sits at the current position, the placeholder's scene
                    // is refreshed without animation. The stage then reselects it, while other
                    // locations only scroll to it.
                    if (index == currentSceneIndex.value?.position) {
                        updateScene(fakeScene.id, false)
                        if (currentLocation is StageLocation) {
                            selectScene(index, true)
                        } else {
                            currentSceneIndex.value = SceneScroll(index, false)
                        }
                    } else {
                        // When the prepared scene is not the current one, only its stage entry is
                        // rebuilt and selection stays where it is.
                        updateStageScene(generateStageScene(preparedScene), index)
                    }
                    calculateDuration()
                }
            }

            // A failed replace shows the error message and then goes through onReplaceCanceled,
            // which puts the original scene back.
            override fun onReplacedError(
                fakeScene: SceneModel,
                originScene: SceneModel,
                error: MediaSceneCreateError
            ) {
                AppLogger.log("onReplacedError: $error, ${originScene.id}, ${fakeScene.id}")
                toastRes.value = error.message
                onReplaceCanceled(fakeScene, originScene)
            }

            // Starts a replace. The original scene is swapped for the placeholder at the same
            // index and saved with the placeholder as stage location, and the whole stage list is
            // rebuilt. If the original is not found, nothing changes.
            override fun onReplaceStarted(originScene: SceneModel, fakeScene: SceneModel) {
                AppLogger.log("onReplaceStarted: ${originScene.id}, ${fakeScene.id}")
                synchronized(storyboard) {
                    val newScenes = storyboard.scenes.toMutableList()
                    val oldSceneIndex = newScenes.indexOfFirst { it.id == originScene.id }

                    if (oldSceneIndex >= 0) {
                        newScenes[oldSceneIndex] = fakeScene
                        saveStoryboard(currentLocation, StageLocation(fakeScene.id)) {
                            storyboard.copy(scenes = newScenes)
                        }

                        // All stage models are regenerated from the new list here rather than
                        // patched, so stageScenes and the scene list stay index-aligned before the
                        // single-position update below.
                        stageScenes = newScenes.map { scene -> generateStageScene(scene) }
                        val aRollScene = newScenes.firstOrNull { scene -> scene.bRolls.contains(originScene.id) }
                        aRollId = aRollScene?.id
                        sceneCount.value = newScenes.size
                        updateStageScene(stageScenes[oldSceneIndex], oldSceneIndex)
                        if (currentSceneIndex.value?.position == oldSceneIndex) {
                            selectScene(oldSceneIndex, false)
                        }
                    }
                }
            }

            // Completes a replace. The placeholder is swapped for the prepared scene, layouts are
            // duplicated to its id, and the state is saved and refreshed. History then moves its
            // redo location to the new id, and the stage entries from the old index up to the
            // prepared scene's index after saving are rebuilt.
            override fun onReplaced(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
                AppLogger.log("onSceneReplaced: ${fakeScene.id}, ${preparedScene.id}")
                if (preparedScene.canBeARoll) {
                    logBRollPotentialAnalytics(ARollPotentialTriggerLocation.ON_UPLOAD)
                }
                saveLocalPath(asset, preparedScene)
                synchronized(storyboard) {
                    val newScenes = storyboard.scenes.toMutableList()
                    val oldSceneIndex = newScenes.indexOfFirst { it.id == fakeScene.id }

                    if (oldSceneIndex >= 0) {
                        newScenes[oldSceneIndex] = preparedScene
                        // This id is derived from the placeholder's id with t and a "_replace"
                        // argument. Its layouts are copied to the prepared scene's id, and it is
                        // also passed to updateScene below.
                        val preparedId = fakeScene.id.t("_replace")
                        duplicateLayouts(preparedId, preparedScene.id)
                        saveStoryboard(currentLocation, StageLocation(preparedScene.id)) {
                            storyboard.copy(scenes = newScenes)
                        }
                        updateCurrentStoryboard(storyboard, true, true)

                        historyIterator.updateRedoLocation(fakeScene.id, preparedScene.id)
                        historyIterator.onPreparingSuccess(fakeScene, preparedScene)

                        // The placeholder's existing stage model, if any, is passed to
                        // generateStageScene as the base for the prepared scene's model.
                        val fakeStageScene = stageScenes.firstOrNull { it.id == fakeScene.id }
                        val newStageScene = generateStageScene(preparedScene, fakeStageScene)

                        // Looked up again after saving, because the save block produced the
                        // storyboard read here. This index can differ from oldSceneIndex.
                        val sceneIndex = storyboard.scenes.indexOfFirst { it.id == preparedScene.id }

                        val list = stageScenes.toMutableList()
                        // The range is empty when sceneIndex is below oldSceneIndex, in which case
                        // no stage entry is rebuilt here. Each position reuses an existing stage
                        // model with a matching id, or generates one when there is none.
                        for (position in oldSceneIndex..sceneIndex) {
                            val scene = stageScenes.firstOrNull { scene -> scene.id == storyboard.scenes[position].id }
                                ?: generateStageScene(storyboard.scenes[position], null)
                            list[position] = scene
                            stageScenes = list
                            updateStageScene(list[position], position)
                        }

                        // The full storyboard scene list is refreshed only while the user is on
                        // the storyboard location.
                        if (currentLocation == StoryboardLocation) {
                            updateStoryboardScenes()
                        }

                        // If the current position is the old or the new index, the scene is
                        // refreshed and the new index is selected. The else branch covers a
                        // current position elsewhere.
                        when (currentSceneIndex.value?.position) {
                            oldSceneIndex -> {
                                updateScene(preparedId, false)
                                selectScene(sceneIndex, false)
                            }
                            sceneIndex -> {
                                updateScene(preparedId, false)
                                selectScene(sceneIndex, false)
                            }
                            else -> {
                                if (oldSceneIndex != sceneIndex) {
                                    // When the current position lies strictly between the two
                                    // indexes, it is refreshed and the selection moves back one.
                                    // For example, with old index 1, new index 4 and current
                                    // position 3, position 3 is in 2 until 4, so index 2 is
                                    // selected.
                                    currentSceneIndex.value?.let { value ->
                                        if (value.position in oldSceneIndex + 1 until sceneIndex) {
                                            updateScene(storyboard.scenes[value.position].id, false)
                                            selectScene(value.position - 1, false)
                                        }
                                    }
                                } else {
                                    updateStageScene(newStageScene, oldSceneIndex)
                                }
                            }
                        }
                        sceneCount.value = newScenes.size
                        calculateDuration()
                    }
                }
            }

            // Shows the error, removes the placeholder through onSceneCanceled, and only after
            // that reports the failure to history.
            override fun onSceneError(fakeScene: SceneModel, error: MediaSceneCreateError) {
                AppLogger.log("onSceneError: $error, ${fakeScene.preparingState}")
                toastRes.value = error.message
                onSceneCanceled(fakeScene)
                historyIterator.onPreparingError(fakeScene)
            }

            // Called when an upload begins. It marks that an upload happened, asks the UI to
            // scroll to the last scene, adds or replaces the placeholder in the scene list, and
            // rebuilds every stage model.
            override fun onUploadingStarted(fakeScene: SceneModel) {
                AppLogger.log("onUploadingStarted: ${fakeScene.id}")
                uploadActionHappened.value = true
                scrollToLastScene.sendAction()
                synchronized(storyboard) {
                    val scenes = storyboard.scenes.toMutableList()
                    val index = scenes.indexOfFirst { it.id == fakeScene.id }
                    val position: Int
                    if (index < 0) {
                        val current = currentSceneIndex.value
                        if (current == null) {
                            scenes.add(fakeScene)
                        } else {
                            // With a current scene, the insert position comes from
                            // indexForNewScene rather than the current position itself. Without
                            // one, the placeholder is appended.
                            scenes.add(indexForNewScene, fakeScene)
                        }
                        position = scenes.indexOfFirst { it.id == fakeScene.id }
                        saveStoryboard(currentLocation) {
                            storyboard.copy(scenes = scenes)
                        }
                    } else {
                        position = index
                        scenes[index] = fakeScene
                    }
                    // The copy with the placeholder is passed on whether the placeholder was
                    // inserted or replaced in place.
                    updateCurrentStoryboard(storyboard.copy(scenes = scenes))

                    val preparingStageScenes = scenes.map { scene -> generateStageScene(scene) }
                    stageScenes = preparingStageScenes

                    stageSceneListUpdated.sendAction()
                    sceneCount.value = storyboard.scenes.size

                    // With WYSIWYG on, only an asset whose order is 0 moves the selection, so a
                    // batch upload does not jump to each new scene. With WYSIWYG off, every upload
                    // moves it.
                    if (!isWysiwygEnabled() || getOrder(fakeScene.preparingState) == 0) {
                        when (currentLocation) {
                            is StageLocation -> selectScene(position, true)
                            else -> currentSceneIndex.value = SceneScroll(position, false)
                        }
                    }
                }
            }

            // Removes the placeholder if present and updates the scene count. The stage list
            // refresh and the duration recalculation run even when the placeholder was not found.
            override fun onSceneCanceled(fakeScene: SceneModel) {
                AppLogger.log("onSceneCanceled: ${fakeScene.preparingState}")
                synchronized(storyboard) {
                    val index = storyboard.scenes.indexOfFirst { it.id == fakeScene.id }

                    if (index >= 0) {
                        val scenes = storyboard.scenes.toMutableList()
                        scenes.removeAt(index)
                        updateCurrentStoryboard(storyboard.copy(scenes = scenes))
                        sceneCount.value = scenes.size

                        if (index == currentSceneIndex.value?.position) {
                            // The new selection is the previous scene, clamped to 0. For example,
                            // removing index 2 of three leaves two scenes and selects 1, removing
                            // index 1 selects 0, and removing the only scene gives -1, which is
                            // clamped to 0.
                            selectScene(
                                ((if (index >= scenes.size) scenes.size else index) - 1).coerceAtLeast(0),
                                false
                            )
                        }
                    }
                    stageSceneListUpdated.sendAction()
                    calculateDuration()
                }
            }

            // Undoes a replace by putting the original scene back at the placeholder's index.
            // History records the original as the preparation result, and the scene is reselected
            // if it is current.
            override fun onReplaceCanceled(fakeScene: SceneModel, originScene: SceneModel) {
                AppLogger.log("onReplaceCanceled: ${fakeScene.id}, ${originScene.id}")
                synchronized(storyboard) {
                    val newScenes = storyboard.scenes.toMutableList()
                    val oldSceneIndex = newScenes.indexOfFirst { it.id == fakeScene.id }

                    if (oldSceneIndex >= 0) {
                        newScenes[oldSceneIndex] = originScene
                        updateCurrentStoryboard(storyboard.copy(scenes = newScenes))
                        // History is told the placeholder resolved to the original scene, the same
                        // call used when preparation succeeds with a new scene.
                        historyIterator.onPreparingSuccess(fakeScene, originScene)
                        updateStageScene(generateStageScene(originScene), oldSceneIndex)
                        if (currentSceneIndex.value?.position == oldSceneIndex) {
                            selectScene(oldSceneIndex, false)
                        }
                        sceneCount.value = newScenes.size
                        // Duration is recalculated only when the placeholder was found and the
                        // original restored.
                        calculateDuration()
                    }
                }
            }
        }
    }

    // Shows upload service messages to the user as toasts.
    private val uploadMessenger = { message: Int -> toastRes.value = message }

}
