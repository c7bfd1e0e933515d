package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.analytics.event.ScrollInBarCategory
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.makeDirtyLayout
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.viewmodel.global.ARollPotentialTriggerLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import kotlinx.coroutines.launch

/**
 * Storyboard analytics calls are delegated to a new StoryboardAnalyticsImpl made for each view
 * model, so any state it keeps is never shared between editor screens.
 */
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    val vsid: String,
    private val storyboardId: String,
    private val storyboardRepository: StoryboardRepository,
    val sceneCreator: MediaSceneCreatorServiceConnector
) : BaseFragmentViewModel(), StoryboardAnalytics by StoryboardAnalyticsImpl() {

    fun reloadStoryboard() {
        // The storyboard is marked unavailable before loading starts, so observers stop using the
        // old model while the repository call runs.
        storyboardAvailable.value = false
        withLoading {
            val newStoryboard = storyboardRepository.getStoryboard(vsid, storyboardId)
            if (newStoryboard.isSuccess) {
                val result = newStoryboard.getOrThrow()
                // All three dialog triggers are set before updateDataAfterLoad, so a successful
                // load that carries unsupported features, deprecated fonts or downgrades still
                // shows the storyboard and also raises its dialogs.
                result.unsupportedFeatureModel?.let { showUnsupportedFeatureDialog.value = it }
                if (result.deprecatedFonts.isNotEmpty()) {
                    showDeprecatedFontsDialog.value = result.deprecatedFonts
                }
                result.downgradedFeature?.let { showDowngradedFeaturesDialog.value = it }

                updateDataAfterLoad(result.storyboardModel)

                // Only the first video element of each scene is kept, scenes with none are
                // skipped, and the list is sorted by id. Three scenes with 2, 0 and 1 elements
                // give two entries.
                val videoElements = result.storyboardModel.scenes
                    .filterNot { it.videoElements.isEmpty() }
                    .map { it.videoElements.first() }
                    .sortedBy { it.id }

                ThumbnailProvider.getInstance().storeThumbList(videoElements)

                logBRollPotentialAnalytics(
                    ARollPotentialTriggerLocation.ON_EDITOR_LOAD, result.storyboardModel.scenes
                )
            }
            if (newStoryboard.isFailure) {
                // UnsupportedFeatureError and VideoIsSavedError are checked before the general
                // LoadStoryboardError branch because the order decides the match. If that branch
                // came first, both subtypes would fall into the server error path.
                when (val err = newStoryboard.errorOrThrow()) {
                    is StoryboardRepository.Error.LoadStoryboardError.UnsupportedFeatureError -> {
                        showUnsupportedFeatureDialog.value = err.unsupportedFeatureModel
                    }
                    is StoryboardRepository.Error.LoadStoryboardError.VideoIsSavedError -> {
                        logViewEditorOpeningError(err)
                        videoIsSavedErrorDialog.sendAction()
                    }
                    is StoryboardRepository.Error.ServerError,
                    is StoryboardRepository.Error.LoadStoryboardError -> {
                        logViewEditorOpeningError(err)
                        showServerError()
                    }
                    is StoryboardRepository.Error.NetworkError -> {
                        logViewEditorOpeningError(err)
                        showNetworkError()
                    }
                    else -> Unit
                }
            }
        }
    }

    fun replaceMedia() {
        // A media replace with no asset is ignored until the delegate reports it is ready.
        if (!delegate.isReady) return
        replaceMediaAction.sendAction()
    }

    fun replaceMedia(asset: AssetUiModel) {
        // Without a current scene the call does nothing and the inspectors stay open.
        val scene = currentScene ?: return
        hideAllInspectors()
        launch {
            sceneCreator.replaceMedia(storyboard, scene, asset)
        }
    }

    fun replaceOrAddMedia(assets: List<AssetUiModel>) {
        // In the empty editor flow, when every scene is empty, the first asset replaces the media
        // of the current scene instead of adding a new one. The remaining assets are appended. In
        // any other case all assets are added.
        val emptyEditorFlow = analyticsFlow == AnalyticsFlowType.EMPTY_EDITOR
        val scenesAreEmpty = storyboard.scenes.all { it.isEmptyScene() }
        if (emptyEditorFlow && scenesAreEmpty) {
            // An empty list returns here in the empty editor branch. In the other branch it is
            // still passed to addMedia.
            val firstAsset = assets.firstOrNull() ?: return
            replaceMedia(firstAsset)
            val otherAssets = assets.drop(1)
            if (otherAssets.isNotEmpty()) {
                addMedia(otherAssets)
            }
        } else {
            addMedia(assets)
        }
    }

    fun requestAddPhotoImageStickerDialog() {
        addPhotoStickerAction.sendAction()
        logClickToOpenStickerModal(storyboard.id)
    }

    fun requestAddSticker() {
        if (!canAddImageSticker()) {
            return
        }
        // Whether the sticker gallery can open is sent as the action value, so observers receive
        // it and decide, not this method.
        addStickerAction.value = canOpenImageStickerGallery
        logClickToOpenStickerModal(storyboard.id)
    }

    fun requestAddTextSticker() {
        if (!canAddTextSticker()) {
            return
        }
        showTextInputDialog.sendAction()
    }

    fun resetDirtyLayout(selectStage: Boolean) {
        val sceneId = currentScene?.id ?: return
        // The dirty flag is cleared inside the save block, so the cleared layout is saved with the
        // scene's stage location before auto layout is forced.
        saveStoryboard(StageLocation(sceneId)) {
            storyboard.makeDirtyLayout(sceneId, false)
        }
        forceAutoLayout.value = sceneId
        if (selectStage) {
            updateStageBorder(selectStage)
        }
    }

    private var recentUsedScrollInBarCategoryLogs: ScrollInBarCategory? = null

    fun resetRecentScrollInBarLogUsage() {
        this.recentUsedScrollInBarCategoryLogs = null
    }

    private var previousTimelineSeekPosition = 0.0f

    private var usePreviousNeedleTimePosition = false

    fun saveTimelineSeekPositionIfNeeded(seekPosition: Float) {
        // The position is stored only for scenes that do not use automatic duration. Scenes with
        // automatic duration leave the previous position unchanged.
        val duration = currentScene ?: return

        if (duration.autoDurationValue.not()) {
            previousTimelineSeekPosition = seekPosition
            usePreviousNeedleTimePosition = true
        }
    }

    fun sceneClicked(sceneId: String) {
        navigateToScene.value = OpenSceneParams(sceneId, false)
    }

    fun selectCurrentScene() {
        val mainSticker = currentStageScene?.stickers?.firstOrNull()
        // Text and image stickers are only deselected and the stage gets the click. Any other kind
        // of first sticker is selected and the stage click is skipped.
        when (mainSticker) {
            is TextStyleStickerUIModel, is ImageStickerStickerUIModel -> {
                currentSelectedElement?.selectedStateChanged?.value = false
            }
            null -> {
                // do nothing
            }
            else -> {
                setStickerSelected(mainSticker)
                return
            }
        }

        onStageClick()
    }

    fun selectScene(
        position: Int,
        smoothScroll: Boolean = true,
        forceUpdateIndex: Boolean = false,
        isFromStoryboard: Boolean = false
    ) {
        if (isFromStoryboard) {
            switchType = "click"
        }

        // A normal selection scrolls to the position. A forced update only moves the editor item
        // position and does not scroll.
        if (forceUpdateIndex.not()) {
            updateStageBorder(false)
            updateSelectedScene(position)
            currentSceneIndex.value = SceneScroll(position, smoothScroll)
        }

        // The editor item position is also set when no scroll event has been set yet, so the first
        // selection reaches both observers.
        if (currentSceneIndex.value == null || forceUpdateIndex) {
            updateSelectedScene(position)
            editorItemPosition.value = position
        }

        // The location is built from currentSceneId as it is at this moment, after
        // updateSelectedScene has run.
        currentLocation = StageLocation(currentSceneId)
    }

    fun selectSticker(id: String, showBorder: Boolean) {
        val stickers = currentStageScene?.stickers ?: return
        val sticker = stickers.firstOrNull { it.id == id } ?: return
        sticker.selectedStateChanged.value = showBorder
        setStickerSelected(sticker)
    }

    fun setBorderSelected(id: String, showBorder: Boolean) {
        val stickers = currentStageScene?.stickers ?: return
        val currentSticker = stickers.firstOrNull { it.id == id } ?: return

        // The border value is written only when it changes, so observers are not notified again
        // for the same state.
        if (currentSticker.selectedStateChanged.value != showBorder) {
            currentSticker.selectedStateChanged.value = showBorder
        }
    }

    fun setCanHighlightText(canHighlightText: Boolean) {
        this.canHighlightText = canHighlightText
    }

    fun setDurationLabel(label: PaidFeatureLabel?) {
        durationFeatureLabel.postValue(label)
    }

    fun setReopenInspectorType(reopenInspectorType: ReopenInspectorType?) {
        this.reopenInspectorType = reopenInspectorType
    }

    fun setShowInspectorAfterNavigation(showInspectorAfterNavigation: Boolean) {
        this.showInspectorAfterNavigation = showInspectorAfterNavigation
    }

    fun setStageScenes(stageScenes: List<EditorStageUIModel>) {
        this.stageScenes = stageScenes
    }

    fun setStoryboardSceneMuted(muted: Boolean, sceneId: String) {
        changeSceneMuted(muted, sceneId, StoryboardLocation)
        initStoryboardScenes()
        initNewStoryboard(storyboard)
    }

    /**
     * This must be set before it is read. Here it is assigned only when a selection comes from the
     * storyboard.
     */
    lateinit var switchType: String

    fun setUsePreviousNeedleTimePosition(usePreviousNeedleTimePosition: Boolean) {
        this.usePreviousNeedleTimePosition = usePreviousNeedleTimePosition
    }

    fun showDesignMenu() {
        designInspectorOpened = true
        showDesignMenu.value = true
    }

    fun showInspector(content: InspectorContent?) {
        inspectorMenuContent.value = content
        showInspectorMenu.value = true

        setInspectorReopenStateIfNeeded()
    }

    fun showProLabel(shouldShow: Boolean?) {
        if (shouldShow == true) {
            // do nothing
        }
        // The label is always hidden, whatever value is passed in.
        showProLabel.value = false
    }

    fun showSceneCreationProgressMessage() {
        showToast(R.string.core_scene_creation_in_progress)
    }

    lateinit var currentLocation: Location

    private lateinit var stageScenes: List<EditorStageUIModel>

    // Scroll state events
    val currentSceneIndex = SingleLiveData<SceneScroll>()
    val editorItemPosition = SingleLiveData<Int>()

    private var reopenInspectorType: ReopenInspectorType? = null
    private var showInspectorAfterNavigation: Boolean = false

    private var designInspectorOpened: Boolean = false

    private var currentSceneId: String? = null
    private var currentSelectedElement: StickerUIModel? = null

    private var canHighlightText: Boolean = false
}
