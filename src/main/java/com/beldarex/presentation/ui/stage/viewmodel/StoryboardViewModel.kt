package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.ScrollInBarCategory
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.data.ab.EditorWysiwygFeatureManager
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.DowngradedFeature
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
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
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.StageOverlayStoreImpl
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.view.sticker.CopiedImageSticker
import com.beldarex.presentation.ui.stage.view.sticker.CopiedTextElement
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviour
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.storyboard.StoryboardDurationBannerBehavior
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import java.util.HashMap
import kotlin.Pair
import kotlin.Unit
import navigation.NavigationDirection

/**
 * Editor view model for one storyboard. Analytics calls are forwarded to analyticsDelegate through
 * StoryboardAnalytics, so tracking methods are not defined here. Storyboard state itself lives in
 * delegate and is shared with whatever else holds that same StoryboardModelDelegate.
 */
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
    private val storyboardId: String,
    private val checkLocalVersionFirst: Boolean,
    val storyboardRepository: StoryboardRepository,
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
    val analyticsTracker: AnalyticsTracker,
    private val eventSender: EventSender,
    val purchaseInteraction: PurchaseInteraction,
    private val featureToggle: FeatureToggle,
    private val durationBannerBehavior: StoryboardDurationBannerBehavior,
    private val closeDowngradedFeaturesBehaviour: StoryboardDowngradedFeaturesCloseBehaviour,
    private val stickerResourcesDelegate: StickerResourcesDelegate,
    private val draftsCreationManager: DraftsCreationManager,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val localMediaCache: LocalMediaCache,
    private val analyticsFlowTypeRepository: AnalyticsFlowTypeRepository,
    private val sourceMasksRepository: SourceMasksRepository,
    private val previewDraftRepository: PreviewDraftRepository,
    private val wysiwygFeatureManager: EditorWysiwygFeatureManager,
    private val errorTracker: ErrorEventTracker,
    analyticsDelegate: StoryboardAnalyticsImpl
) : BaseFragmentViewModel(), StoryboardAnalytics by analyticsDelegate {

    private val sceneCount = MutableLiveData<Int>()
    // Starts false, so conversion to storyboard is unavailable until the loaded state turns it on.
    private var canConvertToStoryboard = false

    // Reads and writes go through the shared storyboard state holder
    var storyboard: StoryboardModel by delegate

    private var fonts: List<Font> = emptyList()
    // Layouts are cached per key in a plain HashMap. It is not synchronized, so it should only be
    // touched from one thread, such as the main thread that drives the LiveData.
    private val layouts = HashMap<String, List<LayoutModel>>()
    private var colorPalettes: List<ColorsModel> = emptyList()
    private var colorCrayons: List<String> = emptyList()
    private var stickers: List<StickerModel> = emptyList()

    // Taken from delegate once at construction, so it is the delegate's own holder rather than a
    // copy made here.
    val brandingInfo = delegate.brandingInfo

    private var storyboardParams: StoryboardParams? = null
    private val historyIterator = HistoryMemento()
    private val nonCancellableLoading = MutableLiveData<LoadingState>()
    private val storyboardAvailable = MutableLiveData<Boolean>()
    private val undoRedoUpdated = Event<Unit>()
    private val purchaseAction = SingleLiveData<PurchaseActionWithLocation>()
    private val purchaseDurationAction = SingleLiveData<PurchaseAction.OpenScreen>()
    private var isSceneUploadActiveLiveData: LiveData<Boolean>? = null
    // A set, so asking twice for the same scene id schedules just one b-roll duration check.
    private val scenesToCheckBRollDuration = mutableSetOf<String>()
    // Declared as read-only LiveData but built as MutableLiveData. Writes from this class have to
    // cast it back or replace the instance.
    private val durationCalculated: LiveData<Boolean> = MutableLiveData()
    private val uploadProgress = MutableLiveData<BRollItem>()
    private val uploadActionHappened = SingleLiveData<Boolean>()
    private val isSceneUploadActiveEvent = Event<Boolean>()
    private val addMediaAction = ActionLiveData()
    private val addSingleMediaAction = ActionLiveData()
    private val addPhotoStickerAction = ActionLiveData()
    private val updateAppFromPlayStore = ActionLiveData()
    // Same pattern as durationCalculated: exposed as LiveData, backed by a MutableLiveData.
    private val isEditorBlocked: LiveData<Boolean> = MutableLiveData()
    private val isStoryboardLoading = MutableLiveData<Boolean>()
    // SilentLiveData is used here and for timelineZIndexChanged instead of MutableLiveData. Both
    // are var, so observers attached to an instance that is later replaced stop getting updates.
    private var bRollScenes = SilentLiveData<List<BRollItem>>()
    private val navigateToScene = SingleLiveData<OpenSceneParams>()

    private var shouldUpdateStoryboardUIAfterDuration = false
    private val scrollToLastScene = ActionLiveData()
    private val multiSelectScenes = MutableLiveData<List<SceneUIModel>>()
    // True whenever at least one scene is in the multi-select list. An empty list turns
    // multi-select off, and nothing is emitted until multiSelectScenes is first set.
    val multiSelectEnabled = multiSelectScenes.map { list -> list.isNotEmpty() }

    // Depends on storyboardParams, which is not observed. It is recomputed only when
    // multiSelectEnabled emits, so a later change to storyboardParams shows up only on the next
    // multi-select change. A null storyboardParams counts as background disabled.
    val showDurationLabel = multiSelectEnabled.map { multiSelectEnabled ->
        multiSelectEnabled && storyboardParams?.backgroundEnabled == true
    }
    val showProLabel = MutableLiveData<Boolean>()

    // Both flags are constant false, so any branch gated on them never runs.
    private val shouldShowDurationBanner = false
    private val shouldShowDurationLabel = false

    private val durationFeatureLabel = MutableLiveData<PaidFeatureLabel>()
    // Anything but ESSENTIAL counts as pro, and that includes any label added later. It stays
    // unset until durationFeatureLabel is first assigned.
    val isProLabel = durationFeatureLabel.map { durationFeatureLabel -> durationFeatureLabel != PaidFeatureLabel.ESSENTIAL }

    private val fetchLocalAssets = FetchLocalAssets(localMediaCache)
    private val navigateToPreview = SingleLiveData<Boolean>()
    private val calculatedForPreview = ActionLiveData()
    private val navigateToStyle = ActionLiveData()
    private val navigateToMusic = ActionLiveData()
    private val showTextInputDialog = ActionLiveData()
    private val textInputCanceled = ActionLiveData()
    private val isAspectRatioEditing = MutableLiveData<Boolean>()
    private val ratioUpdated = Event<Unit>()
    private val brandColorsUpdated = Event<Unit>()

    private var currentSceneId: String? = null

    private var currentLocation: Location? = null
    private var stageScenes: List<EditorStageUIModel>? = null

    // Needle and seek positions start at 0, which is the start of the timeline.
    // usePreviousNeedleTimePosition chooses which of the two is restored.
    private var needleTimePosition: Float = 0f
    private var previousTimelineSeekPosition: Float = 0f
    private var usePreviousNeedleTimePosition: Boolean = false
    private var showInspectorAfterNavigation: Boolean = false
    private var designInspectorOpened: Boolean = false

    // Tab index in the inspector menu. 0 is the first tab.
    private var inspectorMenuTabsPosition = 0

    private var allowSendEditorErrorDialogClickEvent = false
    var brandRequestCode: BrandRequestCode? = null
    var ratioForRetry: AspectRatio? = null
    private var recentUsedScrollInBarCategoryLogs: ScrollInBarCategory? = null
    private var reopenInspectorType: ReopenInspectorType? = null

    // SingleLiveData is used for one-shot signals such as scroll, navigation and dialogs, so a
    // re-subscribing observer after a configuration change does not replay them.
    val currentSceneIndex = SingleLiveData<SceneScroll>()
    val editorItemPosition = SingleLiveData<Int>()

    val inspectorMenuContent = MutableLiveData<InspectorContent>()
    private val stageBottomControlsItemsType = MutableLiveData<StickerUIModel>()

    val activityInspectorMenuContent = MutableLiveData<InspectorContent>()
    val showInspectorMenu = MutableLiveData<Boolean>()
    val showDesignMenu = MutableLiveData<Boolean>()
    private val showStageBottomControlsMenu = MutableLiveData<Boolean>()
    val activityShowInspectorMenu = MutableLiveData<Boolean>()
    val showToolbar = SingleLiveData<Boolean>()

    val stageSceneListUpdated = ActionLiveData()
    val updateViewPagerOrder = ActionLiveData()
    val sceneAdded = SingleLiveData<Pair<EditorStageUIModel, Int>>()
    val updateScene = SingleLiveData<Pair<EditorStageUIModel, Int>>()
    val updateTimelineDuration = MutableLiveData<Pair<String, Float>>()
    val updateTimeline = ActionLiveData()

    var timelineZIndexChanged = SilentLiveData<List<String>>()

    var updateTimelineSticker: MutableLiveData<String> = MutableLiveData()

    val updateStyleSlideThumb = ActionLiveData()
    val deleteSticker = SingleLiveData<Pair<String, String>>()
    val updateAdapterSceneId = ActionLiveData()
    val addSticker = SingleLiveData<Pair<String, String>>()
    val addStickerAction = SingleLiveData<Boolean>()
    val isHidden = SingleLiveData<Pair<List<String>, Boolean>>()
    // Shares the delegate's duration stream, so duration updates written through delegate reach
    // observers of this field.
    val totalDuration = delegate.totalDuration
    val autoDurationUpdated = SingleLiveData<Boolean>()
    val forceAutoLayout = SingleLiveData<String>()
    val stageSelected = SingleLiveData<Boolean>()
    val stickerSelected = SingleLiveData<String>()
    val navigateTo = SingleLiveData<NavigationDirection>()

    private var enablePreview: LiveData<Boolean>? = null

    private var copiedImageSticker: CopiedImageSticker? = null
    private var copiedTextStyleElement: CopiedTextElement? = null

    val replaceMediaAction = ActionLiveData()
    val showStylesBottomAction = MutableLiveData<Boolean>()

    val toolbarZIndexEnabled = Event<ZIndexEnabled>()

    // The capability flags below all start false and stay disabled until they are enabled
    // explicitly.
    private var canDropShadow = false

    private var canHighlightText = false

    private var canOpenImageStickerGallery = false

    // Normalized rect covering the whole media: origin (0,0), size 1 by 1. For a 1920x1080 source
    // it maps to the full 1920x1080 frame.
    val defaultInnerMediaRect = Rect(0f, 0f, 1f, 1f)

    // Public and mutable so the hosting screen can set the main-track id directly.
    var aRollId: String? = null
    private var switchType: String? = null

    private val onBackgroundProcessing = MutableLiveData<Boolean>()

    val onBackgroundEffectsFailed = SingleLiveData<SourceMasksRepository.Error>()

    val forceCloseApp = ActionLiveData()

    val convertError = ActionLiveData()

    val stickersLimitDialog = SingleLiveData<Int>()

    val outdatedVersionDialog = ActionLiveData()
    val showDeprecatedFontsDialog = SingleLiveData<List<String>>()
    val videoIsSavedErrorDialog = ActionLiveData()

    val showDowngradedFeaturesDialog = SingleLiveData<DowngradedFeature>()
    val hideDowngradeFeaturesDialog = ActionLiveData()
    val showDowngradeUpsell = SingleLiveData<PurchaseAction>()
    val saveFailedDialog = SingleLiveData<SaveFailedReason>()

    val showInvalidVideoDurationDialog = SingleLiveData<Pair<Boolean, Int>>()
    val showUnsupportedFeatureDialog = SingleLiveData<UnsupportedFeatureModel>()

    private var currentSelectedElement: StickerUIModel? = null
    // Created here, so each view model instance owns its own overlay state.
    val stageOverlayStore = StageOverlayStoreImpl()

    // Forwards changed scenes to the stage
    private val updateScenesObserver = Observer<Pair<EditorStageUIModel, Int>> { scene ->
        updateScene.value = scene
    }

    // Listener for the scene-creation service connector. It is held as a field so registration and
    // unregistration use the same object.
    private val mediaSceneListener = object : MediaSceneCreatorServiceConnector.Listener {
    }

    // Upload callbacks held in a field for the same reason: a stable identity for the component it
    // is registered with.
    private val uploadMessenger = object : UploadMessenger {
    }
}
