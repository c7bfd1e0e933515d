package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.DowngradedFeature
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
import com.beldarex.domain.model.storyboard.VideoElementModel
import com.beldarex.domain.model.storyboard.findWithLayersOrNull
import com.beldarex.domain.repository.SourceMasksRepository
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.StageOverlayStore
import com.beldarex.presentation.ui.stage.StageOverlayStoreImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import kotlinx.coroutines.flow.map
import androidx.navigation.NavDirections
import kotlin.math.max

class StoryboardViewModel(
    storyboardDelegate: StoryboardModelDelegate,
    disabledMediaTypesProvider: DisabledMediaTypesProvider,
    val vsid: String,
    val sceneCreator: MediaSceneCreatorServiceConnector,
    private val stageOverlayStore: StageOverlayStoreImpl
) : BaseFragmentViewModel(), StoryboardAnalytics {

    /**
     * Both this and historyIterator are resolved from currentScope on construction, so the scope
     * must already provide them.
     */
    val delegate: StoryboardModelDelegate = currentScope.get()

    /**
     * Reads and writes go through storyboardDelegate, so this holds no storyboard state of its
     * own.
     */
    var storyboard: StoryboardModel by storyboardDelegate

    private val layouts: HashMap<String, List<LayoutModel>> = hashMapOf()

    val videoIsSavedErrorDialog = ActionLiveData()

    /** True when multi scene toolbar must be visible */
    val multiSelectEnabled: LiveData<Boolean> = stageOverlayStore.stageOverlay
        .map { it is StageOverlayStore.StageOverlay.Toolbar.MultiSelect }
        .asLiveData(viewModelScope.coroutineContext)

    val stickerResourcesDelegate = StickerResourcesDelegate(disabledMediaTypesProvider)

    val sceneCount = MutableLiveData<Int>()

    var currentSceneId: String
        private set

    var currentSelectedElement: StickerUIModel? = null
        private set

    /** time scrubber position */
    var needleTimePosition = 0f
        private set

    var usePreviousNeedleTimePosition = false
        private set

    /** last time scrubber position */
    var previousTimelineSeekPosition = 0f
        private set

    var fonts: List<Font>
        private set

    var stickers: List<StickerModel>
        private set

    var storyboardParams: StoryboardParams
        private set

    val historyIterator: HistoryMemento = currentScope.get()

    var stageScenes: List<EditorStageUIModel>
        private set

    val nonCancellableLoading = MutableLiveData<LoadingState>()

    val undoRedoUpdated = Event<Unit>()

    val purchaseAction = SingleLiveData<PurchaseActionWithLocation>()

    val purchaseDurationAction = SingleLiveData<PurchaseAction.OpenScreen>()

    val durationCalculated: LiveData<Boolean> = MutableLiveData<Boolean>()

    val uploadProgress = MutableLiveData<BRollItem>()

    val uploadActionHappened = SingleLiveData<Boolean>()

    val updateAppFromPlayStore = ActionLiveData()

    /** Open scene with updated data */
    val navigateToScene = SingleLiveData<OpenSceneParams>()

    val scrollToLastScene = ActionLiveData()

    val multiSelectScenes = MutableLiveData<List<SceneUIModel>>()

    /**
     * This is true only while the DurationLabel overlay is active. It is derived from the same
     * overlay flow as multiSelectEnabled, so the two are never true at once.
     */
    val showDurationLabel: LiveData<Boolean> = stageOverlayStore.stageOverlay
        .map { it is StageOverlayStore.StageOverlay.DurationLabel }
        .asLiveData(viewModelScope.coroutineContext)

    val durationFeatureLabel = MutableLiveData<PaidFeatureLabel>()

    val navigateToPreview = SingleLiveData<Boolean>()

    /** navigate to style controls **/
    val navigateToStyle = ActionLiveData()

    /** navigate to music **/
    val navigateToMusic = ActionLiveData()

    /** text input dialog **/
    val showTextInputDialog = ActionLiveData()

    val textInputCanceled = ActionLiveData()

    val ratioUpdated = Event<Unit>()

    /**
     * This looks up stageScenes, not storyboard.scenes, so it is null when the stage list has no
     * entry for currentSceneId.
     */
    val currentStageScene: EditorStageUIModel?
        get() = stageScenes.firstOrNull { it.id == currentSceneId }

    /**
     * The video range from storyboardParams applies only when the current stage scene's first
     * sticker is a VideoStickerUIModel. Otherwise, including when no stage scene matches
     * currentSceneId, the range comes from getNotVideoSceneDurationRange.
     */
    val sceneDurationRange: SceneDurationRange
        get() = currentStageScene?.takeIf { stageScene ->
            stageScene.stickers?.firstOrNull() is VideoStickerUIModel
        }?.let {
            SceneDurationRange(
                minSceneDuration = storyboardParams.minSceneDuration,
                maxSceneDuration = storyboardParams.maxSceneDuration
            )
        } ?: getNotVideoSceneDurationRange(currentSceneId)

    /**
     * This is null when currentSceneId is not present in the storyboard's scenes.
     */
    val currentScene: SceneModel?
        get() = storyboard.scenes.firstOrNull {
            it.id == currentSceneId
        }

    val currentSceneIndex = SingleLiveData<SceneScroll>()

    val editorItemPosition = SingleLiveData<Int>()

    /** container of inspector menu */
    val inspectorMenuContent = MutableLiveData<InspectorContent>()

    val stageBottomControlsItemsType = MutableLiveData<StickerUIModel>()

    /** inspector menu */
    val showInspectorMenu = MutableLiveData<Boolean>()

    /** design menu */
    val showDesignMenu = MutableLiveData<Boolean>()

    /** stage bottom controls menu */
    val showStageBottomControlsMenu = MutableLiveData<Boolean>()

    val showToolbar = SingleLiveData<Boolean>()

    val stageSceneListUpdated = ActionLiveData()

    /** set viewpager order */
    val updateViewPagerOrder = ActionLiveData()

    val sceneAdded = SingleLiveData<Pair<EditorStageUIModel, Int>>()

    val updateScene = SingleLiveData<Pair<EditorStageUIModel, Int>>()

    /** update duration for timeline */
    val updateTimelineDuration = MutableLiveData<Pair<String, Float>>()

    val updateTimeline = ActionLiveData()

    var timelineZIndexChanged = SilentLiveData<List<String>>()
        private set

    var updateTimelineSticker = MutableLiveData<String>()
        private set

    val updateStyleSlideThumb = ActionLiveData()

    val deleteSticker = SingleLiveData<Pair<String, String>>()

    val updateAdapterSceneId = ActionLiveData()

    val totalDuration: LiveData<Float> = MutableLiveData(.0f)

    val forceAutoLayout = SingleLiveData<String>()

    val stageSelected = SingleLiveData<Boolean>(false)

    val stickerSelected = SingleLiveData<String>()

    val navigateTo = SingleLiveData<NavDirections>()

    var enablePreview: LiveData<Boolean> = MutableLiveData<Boolean>(true)
        private set

    val replaceMediaAction = ActionLiveData()

    val showStylesBottomAction = MutableLiveData<Boolean>()

    val toolbarZIndexEnabled = Event<ZIndexEnabled>()

    var switchType: String = ""
        private set

    val onBackgroundProcessing = MutableLiveData<Boolean>()

    val onBackgroundEffectsFailed = SingleLiveData<SourceMasksRepository.Error>()

    val forceCloseApp = ActionLiveData()

    val stickersLimitDialog = SingleLiveData<Int>()

    val outdatedVersionDialog = ActionLiveData()

    val showDeprecatedFontsDialog = SingleLiveData<List<String>>()

    val showDowngradedFeaturesDialog = SingleLiveData<DowngradedFeature>()

    val hideDowngradeFeaturesDialog = ActionLiveData()

    val showDowngradeUpsell = SingleLiveData<PurchaseAction>()

    /** Info with reason of a save failure*/
    val saveFailedDialog = SingleLiveData<SaveFailedReason>()

    val showInvalidVideoDurationDialog = SingleLiveData<Pair<Boolean, Int>>()

    val showUnsupportedFeatureDialog = SingleLiveData<UnsupportedFeatureModel>()

    val overlayState get() = stageOverlayStore.overlayState

    val dirtyLayouts: Map<String, List<TextStyleElementModel>>
        get() {
            val dirtyScenes = storyboard.autoDesignerState.dirtyScenes
            // dirtyScenes is keyed by scene id. A null current scene, or a scene with no dirty
            // entry, yields an empty map.
            return dirtyScenes[currentScene?.id] ?: emptyMap()
        }

    val storyboardTemplateId: Int?
        get() = storyboard.templateId

    val videoElement: VideoElementModel?
        get() = if (!delegate.isReady) null else currentScene?.videoElements?.firstOrNull()

    fun getCurrentPositionById(sceneId: String): Int {
        // indexOfFirst returns -1 for an unknown id, and max clamps that to 0. An unknown scene
        // therefore reports the same position as the first scene.
        val position = storyboard.scenes.indexOfFirst { sceneId == it.id }
        return max(0, position)
    }

    fun getLayouts(sceneId: String): List<LayoutModel> {
        // A scene with no cached layouts yields an empty list, never null.
        return layouts[sceneId].orEmpty()
    }

    fun handleEffectAddition(elementId: String, effect: BackgroundEffect, completion: (CompositionLayersUI) -> Unit) {
        // An id that matches no element with layers is ignored, and in that case no click is
        // logged.
        val element = storyboard.findWithLayersOrNull(elementId) ?: return
        logClickOnBackgroundEffect(vsid = vsid, element, effect)
        handleEffectAddition(element, effect, completion)
    }

    fun handleRemoveOrRestoreBackground(elementId: String) {
        val element = storyboard.findWithLayersOrNull(elementId) ?: return
        val layers = element.layers

        // When layers is null the toggle still proceeds. It stops only when layers exist and
        // report that background effects cannot be added.
        if (layers != null && !layers.canAddBackgroundEffects) return

        // restores the background when it was removed, removes it otherwise
        val desired = if (layers?.didRemoveBackground == true) BackgroundEffect.NONE else BackgroundEffect.REMOVED

        logClickToRemoveOrRestoreBackground(vsid = vsid, desired)
        // The completion writes the new layers back only when the selected element supports
        // background effects. Other selections leave the result unapplied.
        handleEffectAddition(element, desired) {
            (currentSelectedElement as? SupportsBackgroundEffects)?.compositionLayers = it
        }
    }

    fun handleSceneSplitDisabledState(duration: Float) {
        val currentScene = currentScene
        // Splitting is disabled for a missing scene, A-roll or B-roll scenes, and whenever either
        // half would be no longer than minSceneDuration. For example, with minSceneDuration 1 and
        // duration 5, a needle at 1 or at 4 disables the split, while a needle at 2.5 allows it.
        val splitDisabled = currentScene == null || currentScene.isAroll || currentScene.isBroll()
                || needleTimePosition <= storyboardParams.minSceneDuration
                || duration - needleTimePosition <= storyboardParams.minSceneDuration

        currentStageScene?.apply {
            // The value is written only when it changes, so observers of eventSplitDisabled are
            // not notified again on every needle move with the same result.
            if (eventSplitDisabled.value != splitDisabled) {
                eventSplitDisabled.value = splitDisabled
            }
        }
    }

    fun hasElement() = currentSelectedElement != null

    fun hasUnsavedChanges() = delegate.hasUnsavedChanges()

    /**
     * unselectElement is passed on to the bottom-controls close. The stage is always marked
     * unselected afterwards.
     */
    fun hideAllInspectors(unselectElement: Boolean) {
        hideInspector()
        hideDesignMenu()
        onDoneStageBottomControlsClicked(unselectElement = unselectElement)
        // The activity-level flag is cleared only when it is currently true, which avoids
        // notifying observers when it is already hidden or unset.
        if (activityShowInspectorMenu.value == true) {
            activityShowInspectorMenu.value = false
        }
        stageSelected.value = false
    }

}
