/*
 * Holds the editor state for one storyboard and turns user edits, media-upload callbacks and
 * undo/redo into new StoryboardModel values. The current model lives in the injected delegate.
 * Each user edit builds a copy and passes it through saveStoryboard, which pushes a History entry.
 * Derived corrections, such as duration results, A-roll fixes and sticker clipping, only overwrite
 * the current entry through updateCurrent. Alongside the model, stageScenes holds mutable stage UI
 * models in the same scene order; many methods patch those objects directly and then fire LiveData
 * events, so the views redraw without a full rebuild. Loading runs through loadStoryboard or
 * reloadStoryboard into updateDataAfterLoad, which fetches params, fonts, stickers and layouts
 * before installing the model and attaching the upload listener. After most edits,
 * calculateDuration hands the model to the duration calculator, and the result comes back through
 * totalDuration into updateFromDuration.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.BarType
import com.beldarex.analytics.event.CoreEventLocation
import com.beldarex.analytics.event.ScrollInBarCategory
import com.beldarex.analytics.event.ScrollInBarEvent
import com.beldarex.analytics.event.TourPointClickEvent
import com.beldarex.analytics.event.TourPointItemLocation
import com.beldarex.analytics.event.TourPointViewEvent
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
import com.beldarex.domain.getOrDefault
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.DowngradedFeature
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StickerElementModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.UnsupportedFeatureModel
import com.beldarex.domain.model.storyboard.VideoElementModel
import com.beldarex.domain.model.storyboard.WithCompositionLayers
import com.beldarex.domain.model.storyboard.addImageSticker
import com.beldarex.domain.model.storyboard.addTextScene
import com.beldarex.domain.model.storyboard.addTextStyleElement
import com.beldarex.domain.model.storyboard.applyCompositionLayers
import com.beldarex.domain.model.storyboard.breakARollSequence
import com.beldarex.domain.model.storyboard.calculateZIndex
import com.beldarex.domain.model.storyboard.changeAnimationImageSticker
import com.beldarex.domain.model.storyboard.changeAutoDuration
import com.beldarex.domain.model.storyboard.changeBgAlphaImageSticker
import com.beldarex.domain.model.storyboard.changeBrandColors
import com.beldarex.domain.model.storyboard.changeBrandFont
import com.beldarex.domain.model.storyboard.changeCoordinatesImageStickerElement
import com.beldarex.domain.model.storyboard.changeCoordinatesTextStyleElement
import com.beldarex.domain.model.storyboard.changeCropImageElement
import com.beldarex.domain.model.storyboard.changeCropVideoElement
import com.beldarex.domain.model.storyboard.changeDuration
import com.beldarex.domain.model.storyboard.changeFontTextStyleElement
import com.beldarex.domain.model.storyboard.changeImageElementBgColor
import com.beldarex.domain.model.storyboard.changeImageStickerFlipHorizontal
import com.beldarex.domain.model.storyboard.changeImageStickerFlipVertical
import com.beldarex.domain.model.storyboard.changeLayout
import com.beldarex.domain.model.storyboard.changeOpacityTextStyleElement
import com.beldarex.domain.model.storyboard.changeServerRectTextStyleElement
import com.beldarex.domain.model.storyboard.changeSound
import com.beldarex.domain.model.storyboard.changeStickerTiming
import com.beldarex.domain.model.storyboard.changeStoryboardScenes
import com.beldarex.domain.model.storyboard.changeStyle
import com.beldarex.domain.model.storyboard.changeStyleTextStyleElement
import com.beldarex.domain.model.storyboard.changeTextStyleAlign
import com.beldarex.domain.model.storyboard.changeTextStyleBgColor
import com.beldarex.domain.model.storyboard.changeTextStyleFontColor
import com.beldarex.domain.model.storyboard.changeTextStyleHighlightColor
import com.beldarex.domain.model.storyboard.changeTextStyleShadow
import com.beldarex.domain.model.storyboard.changeVideoElementBgColor
import com.beldarex.domain.model.storyboard.checkIfCanBeARoll
import com.beldarex.domain.model.storyboard.deleteImageElement
import com.beldarex.domain.model.storyboard.deleteImageSticker
import com.beldarex.domain.model.storyboard.deleteScene
import com.beldarex.domain.model.storyboard.deleteScenes
import com.beldarex.domain.model.storyboard.deleteTextStyleElement
import com.beldarex.domain.model.storyboard.deleteVideoElement
import com.beldarex.domain.model.storyboard.duplicateImageSticker
import com.beldarex.domain.model.storyboard.duplicateTextStyleElement
import com.beldarex.domain.model.storyboard.editTextStyleElement
import com.beldarex.domain.model.storyboard.findWithLayersOrNull
import com.beldarex.domain.model.storyboard.generateSceneId
import com.beldarex.domain.model.storyboard.getStickerStyleMinAnimation
import com.beldarex.domain.model.storyboard.hideScenes
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.domain.model.storyboard.makeDirtyLayout
import com.beldarex.domain.model.storyboard.muteScene
import com.beldarex.domain.model.storyboard.textStyleId
import com.beldarex.domain.model.storyboard.transformer.ZIndexChanged
import com.beldarex.domain.model.storyboard.transformer.changeZIndex
import com.beldarex.domain.model.storyboard.trimVideoElement
import com.beldarex.domain.model.storyboard.updateARollSequenceAfterDuration
import com.beldarex.domain.model.storyboard.updateAroll
import com.beldarex.domain.model.storyboard.updateDirtyStickers
import com.beldarex.domain.model.storyboard.updateDurations
import com.beldarex.domain.model.storyboard.updateManualCropIfNeeded
import com.beldarex.domain.model.storyboard.updateScenes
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
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.findAndUpdate
import com.beldarex.presentation.extensions.getUnicode
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.mergeBooleanLiveData
import com.beldarex.presentation.ui.base.view.toValidColor
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.ARollSequenceDurationTooShort
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.BRollIsUploading
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.CantCreateARollSequenceDurationTooShort
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.NothingToDrop
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent.OnDropResult.DropResult.ReorderBRoll
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.mapper.toCompositionLayers
import com.beldarex.presentation.ui.mapper.toUI
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.ui.music.viewmodel.toDomain
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.StageOverlayStore
import com.beldarex.presentation.ui.stage.StageOverlayStoreImpl
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.view.editor.DEFAULT_AUTODESIGNER_RECT
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.CopiedImageSticker
import com.beldarex.presentation.ui.stage.view.sticker.CopiedTextElement
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.view.sticker.copy
import com.beldarex.presentation.ui.stage.viewmodel.global.ARollPotentialTriggerLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.History
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviour
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.StoryboardDirection
import com.beldarex.presentation.ui.storyboard.StoryboardDurationBannerBehavior
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel
import com.beldarex.presentation.ui.storyboard.viewmodel.toBRollItems
import com.beldarex.presentation.ui.storyboard.viewmodel.toScenesList
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.beldarex.valvono.managers.PopupDismissWay
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.storage.TourPointStorage
import java.util.HashMap
import kotlin.Pair
import kotlin.Unit
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.AppLogger

@Suppress(
    "TooManyFunctions",
    "LargeClass",
    "MaxLineLength",
    "TooGenericExceptionCaught",
    "MagicNumber"
)

/**
 * Every dependency is injected. vsid and storyboardId choose what reloadStoryboard fetches,
 * checkLocalVersionFirst and canConvertToStoryboard steer the branches of loadStoryboard, and
 * assets seeds fetchLocalAssets. StoryboardAnalytics is implemented by interface delegation to
 * analyticsDelegate. Its default value is built from the same analyticsTracker and eventSender
 * passed here plus originRepository. Many log methods further down forward to that delegate
 * explicitly, and logClickToSwitchScenes overrides the delegated member.
 */
class StoryboardViewModel internal constructor(
    internal val delegate: StoryboardModelDelegate,
    internal val vsid: String,
    private val storyboardId: String?,
    canConvertToStoryboard: Boolean,
    private val checkLocalVersionFirst: Boolean,
    assets: List<String>?,
    internal val storyboardRepository: StoryboardRepository,
    private val fontRepository: FontRepository,
    private val layoutRepository: LayoutRepository,
    private val colorsRepository: ColorsRepository,
    private val stickerRepository: StickerRepository,
    private val storyboardAssetsRepository: StoryboardAssetsRepository,
    internal val sceneCreator: MediaSceneCreatorServiceConnector,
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
    internal val stickerResourcesDelegate: StickerResourcesDelegate,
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
    private val errorTracker: ErrorEventTracker,
    private val analyticsDelegate: StoryboardAnalyticsImpl = StoryboardAnalyticsImpl(
        analyticsTracker,
        eventSender,
        originRepository
    )
) : BaseFragmentViewModel(),
    StoryboardAnalytics by analyticsDelegate {
    // Scene count for the UI. It is reassigned after each add, remove, replace, undo or redo path
    // that changes the scene list. Most paths read storyboard.scenes.size, while deleteScene reads
    // stageScenes.size after removing the stage models.
    val sceneCount = MutableLiveData<Int>()

    // Read on each loadStoryboard call. When it is true and the local-version branch did not match
    // first, the storyboard is converted through the repository and the flow goes to preview
    // instead of opening the editor.
    internal var canConvertToStoryboard: Boolean = canConvertToStoryboard

    // Reads and writes go through StoryboardModelDelegate, so every assignment replaces the shared
    // model that isEditorBlocked, stageOverlayStore and the unsaved-changes check also see. Edits
    // here build a copy and assign it, so the history can keep the older copies unchanged.
    var storyboard: StoryboardModel by delegate

    // Font catalogue loaded in updateDataAfterLoad. getFontIfSupported resolves font ids against
    // this list, so until loading finishes no branding, brand or fallback font can be matched by
    // family.
    internal var fonts: List<Font> = emptyList()

    // Layouts cached per scene id. fetchLayouts clears and refills the cache for a whole
    // storyboard, duplicateLayouts copies one entry under a new id, and updateImageLayout and
    // updateVideoLayout rewrite a single scene's entry. getLayouts returns an empty list for an id
    // that has no entry.
    private val layouts: HashMap<String, List<LayoutModel>> = hashMapOf()

    // Palettes loaded from ColorsRepository and replaced on every load.
    internal var colorPalettes: List<ColorsModel> = emptyList()

    // Crayon colours loaded next to the palettes in updateDataAfterLoad.
    internal var colorCrayons: List<String> = emptyList()

    // Sticker style definitions. addTextElement takes its default style from here by the name in
    // storyboardParams.stageDefaultTextStyle and adds nothing when no entry matches.
    // generateStageScene passes the whole list to toUIModel.
    internal var stickers: List<StickerModel> = emptyList()

    // Branding of the loaded storyboard, set in updateDataAfterLoad and passed as brandInfoModel
    // to every B-roll item mapping.
    internal val brandingInfo = MutableLiveData<StoryboardBrandingModel>()

    // Starts with StoryboardParams.default() and is replaced by the repository copy in
    // updateDataAfterLoad. Its limits drive most of the timing arithmetic below: minSceneDuration,
    // aRollPartDuration, minARollMediaDuration, the sticker maximums and the default sticker
    // durations.
    internal var storyboardParams = StoryboardParams.default()

    // Undo/redo history. saveStoryboard pushes one entry per user edit. Derived fixes call
    // updateCurrent, so they belong to the entry that caused them and undo together with it rather
    // than forming steps of their own.
    val historyIterator = HistoryMemento()

    // Blocking-overlay state. withNonCancellableLoading sets it to shown with the optional layout
    // id before its action and resets it in a finally block, so an action that throws still hides
    // the overlay.
    val nonCancellableLoading = MutableLiveData<LoadingState>()

    // False while a storyboard is being fetched, and true once updateDataAfterLoad has installed
    // it. updateStoryboardScenes does nothing while it is false, and showDurationLabel and
    // isProLabel both combine it.
    val storyboardAvailable = MutableLiveData(false)

    // Pinged after every saveStoryboard and every history navigation, so undo and redo controls
    // can refresh their enabled state.
    val undoRedoUpdated = Event<Unit>()

    // Purchase action together with the screen location it was triggered from.
    val purchaseAction = SingleLiveData<PurchaseActionWithLocation>()

    // Purchase screen opened by onPreview when the draft is too long for the current tier.
    val purchaseDurationAction = SingleLiveData<PurchaseAction.OpenScreen>()

    // Upload activity of the scene creator; it is only read to derive multiSelectEnabled.
    private var isSceneUploadActiveLiveData = sceneCreator.isActive

    // Ids of B-roll scenes whose duration or content just changed. updateFromDuration passes them
    // to updateARollSequenceAfterDuration and then clears the set, so an id only affects the next
    // duration result that arrives.
    private val scenesToCheckBRollDuration = mutableSetOf<String>()

    // Whether the calculator has finished; it is combined into the duration label and the preview
    // gate.
    val durationCalculated = durationCalculator.isCalculated

    // Set by onReplaceStarted to the id of the scene whose bRolls list contains the scene being
    // replaced. It is null when that scene was not a B-roll of any scene.
    var aRollId: String? = null

    // Receives the B-roll item built from the placeholder on every progress callback.
    val uploadProgress = MutableLiveData<BRollItem>()

    // Set to true whenever an upload starts, in onUploadingStarted.
    val uploadActionHappened = SingleLiveData(false)

    val isSceneUploadActiveEvent = Event<Boolean>()

    // Asks the view to open the media picker. It is sent from addMedia and from the empty-editor
    // check after load.
    val addMediaAction = ActionLiveData()

    internal val addSingleMediaAction = ActionLiveData()

    val addPhotoStickerAction = ActionLiveData()

    val updateAppFromPlayStore = ActionLiveData()

    // True only in the EMPTY_EDITOR flow while every scene is empty. A storyboard with no scenes
    // also counts, because all on an empty list is true. A null storyboard gives false.
    // analyticsFlow is read each time the transform runs, not captured once.
    private val isEditorBlocked: LiveData<Boolean> = TransformLiveData(delegate.asLiveData()) { storyboard ->
        analyticsFlow == AnalyticsFlowType.EMPTY_EDITOR && storyboard?.scenes?.all { it.isEmptyScene() } == true
    }

    val isStoryboardLoading = MutableLiveData<Boolean>()

    // Items for the storyboard list, rebuilt by initStoryboardScenes. The checked flags on their
    // sceneModel objects carry the multi-select state that multiSelectDelete and multiSelectHide
    // read.
    var bRollScenes = SilentLiveData<List<BRollItem>>()

    // Scene to open from the storyboard screen, with a smooth-scroll flag that is false in every
    // call here.
    val navigateToScene = SingleLiveData<OpenSceneParams>()

    // One-shot switch. onBRollDropResult turns it off because it has just rebuilt the storyboard
    // list itself. The next updateFromDuration then skips updateStoryboardScenes and turns the
    // switch back on.
    private var shouldUpdateStoryboardUIAfterDuration = true

    // Sent when an upload starts, so the list can scroll to the new placeholder.
    val scrollToLastScene = ActionLiveData()

    // Scene models currently offered to the multi-select UI; brand scenes are filtered out.
    val multiSelectScenes = MutableLiveData<List<SceneUIModel>>()

    // Multi-select is offered only while no scene upload is running.
    internal val multiSelectEnabled: LiveData<Boolean> =
        TransformLiveData(isSceneUploadActiveLiveData) { isActive -> !isActive }

    // The duration label needs both a loaded storyboard and a finished duration calculation.
    val showDurationLabel =
        mergeBooleanLiveData(storyboardAvailable, durationCalculated)

    private val showProLabel = MutableLiveData(false)

    // Banner visibility comes from the injected behaviour and is fixed at construction.
    val shouldShowDurationBanner = durationBannerBehavior.shouldShowDurationBanner()

    private val shouldShowDurationLabel = durationBannerBehavior.shouldShowDurationLabel()

    val durationFeatureLabel = MutableLiveData<PaidFeatureLabel>()

    // When the behaviour hides the duration label, this is a constant false. Otherwise it also
    // needs a loaded storyboard, calculated durations and showProLabel.
    internal val isProLabel = when (shouldShowDurationLabel) {
        true -> mergeBooleanLiveData(storyboardAvailable, durationCalculated, showProLabel)
        false -> MutableLiveData(false)
    }

    // Assets passed at construction. updateDataAfterLoad invokes it after load: a non-null list
    // goes to replaceOrAddMedia, and otherwise the empty-editor media prompt may open.
    internal val fetchLocalAssets = FetchLocalAssets(assets)

    // Set after a successful save or conversion, with the repository's answer on whether to open
    // the rendering screen.
    val navigateToPreview = SingleLiveData<Boolean>()

    // Calculator result exposed for the preview flow started by calculateDurationForPreview.
    val calculatedForPreview = durationCalculator.calculatedForResult

    val navigateToStyle = ActionLiveData()

    val navigateToMusic = ActionLiveData()

    // Opens the text input dialog. It is sent by requestAddTextSticker, addTextScene and a double
    // tap on a text sticker.
    val showTextInputDialog = ActionLiveData()

    val textInputCanceled = ActionLiveData()

    // Set by navigateToRatio, and cleared by hideInspector while the inspector is visible.
    val isAspectRatioEditing = MutableLiveData(false)

    // Pinged after an aspect ratio change.
    val ratioUpdated = Event<Unit>()

    // Pinged by changeBrandColors after every stage model has been rebuilt.
    val brandColorsUpdated = Event<Unit>()

    // Id of the scene on the stage. Most edit methods act on it. updateSelectedScene sets it from
    // a position, and deleteCompositionFromScene moves it to the renamed scene.
    var currentSceneId: String = ""

    // Screen the user is on. selectScene sets it to a StageLocation for the selected scene, and
    // navigateHistory plus several upload callbacks branch on it.
    var currentLocation: Location = StageLocation("")

    // Mutable stage UI models, built by generateStageScene in storyboard scene order. Code indexes
    // both lists with the same position, so each scene insertion, removal or replacement must
    // rebuild or patch this list in step with storyboard.scenes.
    var stageScenes: List<EditorStageUIModel> = listOf()

    // Selected position plus a smooth-scroll flag. Besides driving the pager, its value is read
    // back as the current position by getIndexForNewScene, the upload callbacks, deleteScene and
    // updateStageBorder.
    val currentSceneIndex = SingleLiveData<SceneScroll>()

    // Emitted by selectScene only on a forced update, or when no position had been set before.
    val editorItemPosition = SingleLiveData<Int>()

    // Content of the stage inspector, set by showInspector and read back to remember which
    // inspector to reopen.
    val inspectorMenuContent = MutableLiveData<InspectorContent>()

    // Sticker whose bottom controls are shown. onSceneUpdated re-sets it when the stage holds a
    // newer object with the same id.
    val stageBottomControlsItemsType = MutableLiveData<StickerUIModel>()

    // Inspector content for the activity level, used for undo/redo.
    val activityInspectorMenuContent = MutableLiveData<InspectorContent>()

    // Visibility of the stage inspector. hideInspector returns early unless this is true.
    val showInspectorMenu = MutableLiveData<Boolean>()

    // Visibility of the design menu, kept in step with designInspectorOpened.
    val showDesignMenu = MutableLiveData<Boolean>()

    // Visibility of the bottom controls. onDoneStageBottomControlsClicked only acts when this is
    // true.
    val showStageBottomControlsMenu = MutableLiveData<Boolean>()

    // Visibility of the activity inspector. It is closed by hideAllInspectors and onPreview.
    val activityShowInspectorMenu = MutableLiveData<Boolean>()

    // Toolbar visibility event.
    val showToolbar = SingleLiveData<Boolean>()

    // Tells the pager that the whole stageScenes list changed, not just one slot.
    val stageSceneListUpdated = ActionLiveData()

    // Event asking the pager to reorder its pages.
    val updateViewPagerOrder = ActionLiveData()

    // Stage model and index of a newly inserted scene. It is emitted after splits, duplicates and
    // text scenes, and not when a text scene is appended at the end.
    val sceneAdded = SingleLiveData<Pair<EditorStageUIModel, Int>>()

    // Stage model and index to redraw. updateStageScene is the usual sender, and onSceneUpdated
    // consumes pairs of this shape.
    val updateScene = SingleLiveData<Pair<EditorStageUIModel, Int>>()

    // Scene id and new duration. updateStageScenesDuration sends it when a scene's duration or any
    // of its sticker timings changed.
    val updateTimelineDuration = MutableLiveData<Pair<String, Float>>()

    // Asks the timeline to redraw after layout, colour, composition or auto-duration changes.
    val updateTimeline = ActionLiveData()

    // Sticker ids of the current scene in their new z order after changeZIndex.
    var timelineZIndexChanged = SilentLiveData<List<String>>()

    // Text of the selected sticker after editTextElement, so the timeline label can follow.
    var updateTimelineSticker = MutableLiveData<String>()

    // Pinged after changeStyle so the style slide thumbnail refreshes.
    val updateStyleSlideThumb = ActionLiveData()

    // Removed sticker id paired with the id of the scene it belonged to.
    val deleteSticker = SingleLiveData<Pair<String, String>>()

    // Sent after deleteCompositionFromScene renames the stage scene, so the adapter can pick up
    // the new id.
    val updateAdapterSceneId = ActionLiveData()

    // New sticker id paired with its scene id, emitted once the sticker is on the stage model.
    val addSticker = SingleLiveData<Pair<String, String>>()

    // Answers requestAddSticker with whether the image sticker gallery may be opened.
    val addStickerAction = SingleLiveData<Boolean>()

    // Affected scene ids paired with the new hidden value.
    val isHidden = SingleLiveData<Pair<List<String>, Boolean>>()

    // Each duration model from the calculator is first folded into the storyboard by
    // updateFromDuration, which also clips sticker timings and refreshes the lists. Only then is
    // the movie length exposed. This transform is the path by which computed durations reach the
    // model.
    val totalDuration = TransformLiveData(durationCalculator.duration) { duration: StoryboardDurationModel ->
        updateFromDuration(duration)
        duration.movieLength.toFloat()
    }

    // New auto-duration state of the current scene. Trims and manual duration changes send false.
    val autoDurationUpdated = SingleLiveData<Boolean>()

    // Scene id whose layout resetDirtyLayout just returned to automatic.
    val forceAutoLayout = SingleLiveData<String>()

    // Whether the stage itself counts as selected. Media selection sets it to true, and closing
    // the inspectors sets it to false.
    val stageSelected = SingleLiveData<Boolean>(false)

    // Id of the sticker selected by a tap or by reopening the font inspector.
    var stickerSelected: SingleLiveData<String> = SingleLiveData()

    val navigateTo = SingleLiveData<NavDirections>()

    // Preview needs calculated durations and no active upload. It is a var:
    // initSceneCreatorUpdates assigns a new merged LiveData, so observers only see that one if
    // they attach after the call.
    var enablePreview: LiveData<Boolean> = mergeBooleanLiveData(
        durationCalculator.isCalculated,
        TransformLiveData(sceneCreator.isActive) { isActive -> !isActive }
    )

    // Created in init. It is attached to sceneCreator only in updateDataAfterLoad, together with
    // uploadMessenger, and detached in onCleared.
    private var mediaSceneListener: MediaSceneCreatorListener

    // Opens the media picker for replacing the current scene, but only once the storyboard is
    // ready.
    val replaceMediaAction = ActionLiveData()

    // Whether the storyboard theme differs from the default style, computed in
    // updateShowStylesBottomAction.
    val showStylesBottomAction = MutableLiveData<Boolean>()

    // Pair of z-order button states recomputed by zIndexChangeAllowed whenever a sticker is
    // selected or moved in the z order.
    val toolbarZIndexEnabled = Event<ZIndexEnabled>()

    // Label for scene-switch analytics. It starts as swipe. logTimelineLoadingTime sets it to
    // click after each log, and selectScene sets click when the switch came from the storyboard
    // screen.
    internal var switchType: String = "swipe"

    // Whole-media rect from (0,0) to (1,1), used when no previous layout element supplies an inner
    // rect.
    private var defaultInnerMediaRect = Rect(0f, 0f, 1f, 1f)

    // True while masks are being prepared for a background effect.
    val onBackgroundProcessing = MutableLiveData(false)

    // Mask preparation error shown to the user. It is set both when the request fails and when the
    // returned masks aren't ready.
    val onBackgroundEffectsFailed = SingleLiveData<SourceMasksRepository.Error>()

    val forceCloseApp = ActionLiveData()

    val convertError = ActionLiveData()

    // Receives the maximum sticker count when adding a sticker is refused.
    val stickersLimitDialog = SingleLiveData<Int>()

    val outdatedVersionDialog = ActionLiveData()

    // Deprecated font names reported by the repository when a storyboard is loaded.
    val showDeprecatedFontsDialog = SingleLiveData<List<String>>()

    val videoIsSavedErrorDialog = ActionLiveData()

    // Downgraded feature reported when a storyboard is loaded.
    val showDowngradedFeaturesDialog = SingleLiveData<DowngradedFeature>()

    val hideDowngradeFeaturesDialog = ActionLiveData()

    val showDowngradeUpsell = SingleLiveData<PurchaseAction>()

    // Reason shown when the final save fails. DurationTooLong carries the calculator limit divided
    // by 60.
    internal val saveFailedDialog = SingleLiveData<SaveFailedReason>()

    // Pair of isTooLong and the maximum duration taken from an Invalid validation result.
    val showInvalidVideoDurationDialog = SingleLiveData<Pair<Boolean, Int>>()

    // Unsupported feature to explain, coming either from a successful load result or from a load
    // error.
    val showUnsupportedFeatureDialog = SingleLiveData<UnsupportedFeatureModel>()

    // Feature flags are passed as lambdas, so the store reads the current flag values on each use
    // instead of a snapshot taken at construction.
    val stageOverlayStore = StageOverlayStoreImpl(
        isLoading = isLoading,
        delegate = delegate,
        preferenceManager = corePreferencesManager,
        tourPointStorage = tourPointStorage,
        isWysiwygEnabled = { wysiwygFeatureManager.isWysiwygEnabled() },
        isValvoNoEnabled = { wysiwygFeatureManager.isValvoNoEnabled() }
    )

    // Runs before any storyboard is loaded. The flow is prefetched, which gives EDITOR unless the
    // delegate already holds a ready storyboard. Duration errors are routed to toasts, purchase
    // info is refreshed, and the upload listener is built without being attached yet.
    init {
        updateAnalyticsFlow(prefetchAnalyticsFlow())
        durationCalculator.setErrorHandler { error -> showToast(error) }
        purchaseStatusHolder.refreshPurchaseInfo()
        mediaSceneListener = object : MediaSceneCreatorListener {
            // Order of the asset behind a placeholder, or 0 when the state, the asset or the cast
            // is missing. With WYSIWYG on, onUploadingStarted only moves the selection for an
            // asset whose order is 0.
            private fun getOrder(
                scenePreparingState: ScenePreparingState?
            ): Int {
                return (scenePreparingState?.asset as? AssetUiModel)?.order ?: 0
            }

            // The first progress for a placeholder inserts it at the selected position, or appends
            // it when nothing is selected, and records that as an undo step. Later progress only
            // copies the new preparingState. In both cases the stage model, the progress item, the
            // history and the stage slot are refreshed.
            override fun onProgressChanged(fakeScene: SceneModel, progress: Float) {
                AppLogger.log("onProgressChanged: $progress, ${fakeScene.preparingState}")
                synchronized(storyboard) {
                    val scenes = storyboard.scenes.toMutableList()
                    var sceneIndex = scenes.indexOfFirst { it.id == fakeScene.id }
                    if (sceneIndex < 0) {
                        // Example: with position 2 selected, the placeholder goes to index 2 and
                        // the scene that was there moves to 3.
                        val index = currentSceneIndex.value?.position
                        if (index == null) {
                            scenes.add(fakeScene)
                        } else {
                            scenes.add(index, fakeScene)
                        }
                        // Looked up again, because the insertion point depends on whether a
                        // position was selected.
                        sceneIndex = scenes.indexOfFirst { it.id == fakeScene.id }
                        // The insertion is saved with StoryboardLocation as both undo and redo
                        // location; the lambda returns the list that already holds the
                        // placeholder.
                        saveStoryboard(StoryboardLocation) {
                            storyboard.copy(scenes = scenes)
                        }
                    } else {
                        // Only the preparing state is copied, so other fields of the stored
                        // placeholder entry are kept.
                        scenes[sceneIndex] = scenes[sceneIndex].copy(preparingState = fakeScene.preparingState)
                    }
                    // Applies to both branches. In the insert branch it assigns the same scenes
                    // saveStoryboard has just stored.
                    storyboard = storyboard.copy(scenes = scenes)

                    // Matches either the placeholder itself or, during a replace, the scene it
                    // stands in for, whose stage slot it takes over.
                    val modelId = stageScenes.indexOfFirst { scene -> scene.id == fakeScene.id || scene.id == fakeScene.preparingState?.replaceScene?.id }
                    if (modelId >= 0) {
                        val stageScenes = this@StoryboardViewModel.stageScenes.toMutableList()
                        val model = stageScenes[modelId]
                        // The previous stage model is passed as the source for the regenerated
                        // one.
                        stageScenes[modelId] = fakeScene.generateStageScene(model)
                        this@StoryboardViewModel.stageScenes = stageScenes
                    }

                    // Progress is published as a B-roll item built from the placeholder alone.
                    uploadProgress.value = sceneToBRollItem(fakeScene)

                    historyIterator.updateScenePreparing(fakeScene)
                    // Redraws the slot at the placeholder's model position with a freshly
                    // generated stage model.
                    updateStageScene(fakeScene.generateStageScene(), sceneIndex)
                }
            }

            // Called when a new upload finishes. The prepared scene replaces its placeholder as
            // one undo step whose redo opens the prepared scene, and layouts are reloaded in the
            // background. The slot is then either redrawn and reselected, when it is the selected
            // position, or only redrawn.
            override fun onSceneReady(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
                AppLogger.log("onSceneReady: ${fakeScene.preparingState}, ${preparedScene.id}")
                // Uploads that can form an A-roll are reported before anything else changes.
                if (preparedScene.canBeARoll) {
                    logBRollPotentialAnalytics(ARollPotentialTriggerLocation.ON_UPLOAD)
                }
                // The local source path is cached before the storyboard changes.
                saveLocalPath(asset, preparedScene)
                synchronized(storyboard) {
                    val scenes = storyboard.scenes.toMutableList()
                    var index = scenes.indexOfFirst { it.id == fakeScene.id }
                    // If the placeholder has already left the list, index stays -1, nothing is
                    // replaced, and the unchanged scenes are still saved as a history entry.
                    saveStoryboard(currentLocation, StageLocation(preparedScene.id)) {
                        if (index >= 0) scenes[index] = preparedScene
                        storyboard.copy(scenes = scenes)
                    }
                    // With fetchLayout and isAfterUploading set, layouts load in a coroutine and
                    // the storyboard as it stands when they finish is re-initialised, not this
                    // snapshot.
                    updateCurrentStoryboard(storyboard, true, true)
                    historyIterator.onPreparingSuccess(fakeScene, preparedScene)
                    // On the stage the prepared scene is reselected with smooth scroll. On other
                    // screens only the stored position is refreshed.
                    if (index == currentSceneIndex.value?.position) {
                        updateScene(fakeScene.id, false)
                        if (currentLocation is StageLocation) {
                            selectScene(index, true)
                        } else {
                            currentSceneIndex.value = SceneScroll(index, false)
                        }
                    } else {
                        updateStageScene(preparedScene.generateStageScene(), index)
                    }
                    calculateDuration()
                }
            }

            // An upload error during a replace shows the error text and then restores the original
            // scene the same way a cancel does.
            override fun onReplacedError(
                fakeScene: SceneModel,
                originScene: SceneModel,
                error: MediaSceneCreateError
            ) {
                AppLogger.log("onReplacedError: $error, ${originScene.id}, ${fakeScene.id}")
                toastRes.value = error.message
                onReplaceCanceled(fakeScene, originScene)
            }

            // Start of a replace. The placeholder takes the original's slot as an undo step whose
            // redo opens the placeholder, and every stage model is rebuilt from the new list. The
            // original's A-roll parent, if any, is kept in aRollId. Nothing happens when the
            // original is no longer present.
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

                        // Rebuilt after the save, so generateStageScene reads the new ratio and
                        // layouts and reuses existing stage models by id.
                        stageScenes = newScenes.map { scene -> scene.generateStageScene() }
                        val aRollScene = newScenes.firstOrNull { scene -> scene.bRolls.contains(originScene.id) }
                        aRollId = aRollScene?.id
                        sceneCount.value = newScenes.size
                        updateStageScene(stageScenes[oldSceneIndex], oldSceneIndex)
                        if (currentSceneIndex.value?.position == oldSceneIndex) {
                            // Reselects without smooth scroll only when the replaced slot is the
                            // one on screen.
                            selectScene(oldSceneIndex, false)
                        }
                    }
                }
            }

            // End of a replace. The prepared scene takes the placeholder's slot, and layouts are
            // copied from the key formed by appending _replace to the placeholder id. History redo
            // locations are moved from the placeholder id to the prepared id before the preparing
            // success is recorded.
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
                        val preparedId = fakeScene.id + "_replace"
                        duplicateLayouts(preparedId, preparedScene.id)
                        saveStoryboard(currentLocation, StageLocation(preparedScene.id)) {
                            storyboard.copy(scenes = newScenes)
                        }
                        updateCurrentStoryboard(storyboard, true, true)

                        // Redo locations are retargeted before onPreparingSuccess swaps the scenes
                        // inside the history entries.
                        historyIterator.updateRedoLocation(fakeScene.id, preparedScene.id)
                        historyIterator.onPreparingSuccess(fakeScene, preparedScene)

                        val fakeStageScene = stageScenes.firstOrNull { it.id == fakeScene.id }
                        val newStageScene = preparedScene.generateStageScene(fakeStageScene)

                        // Position of the prepared scene after re-initialisation. The loop below
                        // refreshes each slot from oldSceneIndex through this index, reusing stage
                        // models found by id and generating the rest. Example: when both are 2,
                        // only slot 2 is refreshed. When this index is lower than oldSceneIndex,
                        // the range is empty.
                        val sceneIndex = storyboard.scenes.indexOfFirst { it.id == preparedScene.id }

                        val list = stageScenes.toMutableList()
                        for (position in oldSceneIndex..sceneIndex) {
                            val scene = stageScenes.firstOrNull { scene -> scene.id == storyboard.scenes[position].id }
                                ?: storyboard.scenes[position].generateStageScene(null)
                            list[position] = scene
                            stageScenes = list
                            updateStageScene(list[position], position)
                        }

                        // When the storyboard screen is visible, its list is rebuilt too.
                        if (currentLocation == StoryboardLocation) {
                            updateStoryboardScenes()
                        }

                        // If the old or the new slot is the selected one, that scene is
                        // re-rendered and the new position selected. If the selection lies
                        // strictly between the two slots, the scene there is re-rendered and the
                        // selection moves back by one. With equal positions and another scene
                        // selected, only the slot is redrawn.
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

            // The placeholder is removed first through onSceneCanceled, and the history is told
            // about the failure afterwards.
            override fun onSceneError(fakeScene: SceneModel, error: MediaSceneCreateError) {
                AppLogger.log("onSceneError: $error, ${fakeScene.preparingState}")
                toastRes.value = error.message
                onSceneCanceled(fakeScene)
                historyIterator.onPreparingError(fakeScene)
            }

            // Upload start. A new placeholder is inserted at getIndexForNewScene when a position
            // is selected, or appended otherwise, and saved as an undo step at the current
            // location. A placeholder already in the list is swapped in place without a new entry.
            override fun onUploadingStarted(fakeScene: SceneModel) {
                AppLogger.log("onUploadingStarted: ${fakeScene.id}")
                // These two events fire before the list changes, so observers react to the upload
                // as a whole.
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
                            scenes.add(getIndexForNewScene(), fakeScene)
                        }
                        position = scenes.indexOfFirst { it.id == fakeScene.id }
                        saveStoryboard(currentLocation) {
                            storyboard.copy(scenes = scenes)
                        }
                    } else {
                        position = index
                        scenes[index] = fakeScene
                    }
                    // Writes the list into the current history entry and re-initialises
                    // synchronously, which also rebuilds stageScenes.
                    updateCurrentStoryboard(storyboard.copy(scenes = scenes))

                    // Stage models are rebuilt again from the local list so the placeholder's
                    // model is included.
                    val preparingStageScenes = scenes.map { scene -> scene.generateStageScene() }
                    stageScenes = preparingStageScenes

                    stageSceneListUpdated.sendAction()
                    sceneCount.value = storyboard.scenes.size

                    // With WYSIWYG off, every upload moves the selection. With it on, only the
                    // asset with order 0 does. On the stage the selection scrolls smoothly;
                    // elsewhere only the index is stored.
                    if (!isWysiwygEnabled() || getOrder(fakeScene.preparingState) == 0) {
                        when (currentLocation) {
                            is StageLocation -> selectScene(position, true)
                            else -> currentSceneIndex.value = SceneScroll(position, false)
                        }
                    }
                }
            }

            // Removes a cancelled placeholder without a history entry and, if it was selected,
            // selects the scene before it. Examples: removing index 1 of 4 leaves 3 scenes and
            // selects 0. Removing index 3 of 4 finds that 3 equals the new size, so it selects 3 −
            // 1 = 2. Removing index 0 gives −1, raised to 0.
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
                            selectScene(
                                ((if (index >= scenes.size) scenes.size else index) - 1).coerceAtLeast(0),
                                false
                            )
                        }
                    }
                    // The list refresh and the duration recalculation run even when the
                    // placeholder was not found.
                    stageSceneListUpdated.sendAction()
                    calculateDuration()
                }
            }

            // Puts the original back where the placeholder was. The current history entry is
            // overwritten instead of adding one, and onPreparingSuccess is called with the
            // original in place of a prepared scene.
            override fun onReplaceCanceled(fakeScene: SceneModel, originScene: SceneModel) {
                AppLogger.log("onReplaceCanceled: ${fakeScene.id}, ${originScene.id}")
                synchronized(storyboard) {
                    val newScenes = storyboard.scenes.toMutableList()
                    val oldSceneIndex = newScenes.indexOfFirst { it.id == fakeScene.id }

                    if (oldSceneIndex >= 0) {
                        newScenes[oldSceneIndex] = originScene
                        updateCurrentStoryboard(storyboard.copy(scenes = newScenes))
                        historyIterator.onPreparingSuccess(fakeScene, originScene)
                        updateStageScene(originScene.generateStageScene(), oldSceneIndex)
                        if (currentSceneIndex.value?.position == oldSceneIndex) {
                            selectScene(oldSceneIndex, false)
                        }
                        sceneCount.value = newScenes.size
                        calculateDuration()
                    }
                }
            }
        }
    }

    // Shows upload service messages to the user as toasts.
    private val uploadMessenger = StoryboardUploadMessenger(this)

    // Needle time inside the current scene. New sticker timing, the split point, the
    // split-disabled state and whether a new scene goes before or after the current one are all
    // computed from it.
    private var needleTimePosition: Float = 0f

    // Seek position stored by saveTimelineSeekPositionIfNeeded for scenes without auto duration.
    internal var previousTimelineSeekPosition: Float = 0f

    // While true, updateNeedleTimePosition ignores incoming positions. It is set together with
    // previousTimelineSeekPosition and cleared through setUsePreviousNeedleTimePosition.
    internal var usePreviousNeedleTimePosition: Boolean = false

    // One-shot flag. The next updateSelectedScene consumes it and returns before the inspectors
    // would be hidden.
    private var showInspectorAfterNavigation: Boolean = false

    // Tracks the design menu, so scene changes keep it open and a colour inspector can be restored
    // after navigation.
    private var designInspectorOpened: Boolean = false

    // Reset to 0 whenever the inspector hides.
    private var inspectorMenuTabsPosition = 0

    // Gate so that an editor-opening error dialog click is logged at most once after each logged
    // error view.
    private var allowSendEditorErrorDialogClickEvent = false

    // Request code that decides what the brand screen opens with.
    internal var brandRequestCode: BrandRequestCode? = null

    // Aspect ratio kept for a retry of a ratio change.
    var ratioForRetry: AspectRatio? = null

    // Last scroll category that was logged. onBottomControlsStageScrolled sends an event only when
    // the category differs, and resetRecentScrollInBarLogUsage clears it.
    private var recentUsedScrollInBarCategoryLogs: ScrollInBarCategory? = null

    // Inspector to bring back after navigation, FONT or COLOR_PALETTE. It is set from the shown
    // content and cleared whenever the inspector or design menu hides.
    private var reopenInspectorType: ReopenInspectorType? = null

    // Image sticker clipboard filled by copyImageSticker, including the scene's auto-duration flag
    // at copy time.
    private var copiedImageSticker: CopiedImageSticker? = null

    // Text clipboard filled by copyTextStyleElement, including the scene's auto-duration flag at
    // copy time.
    private var copiedTextStyleElement: CopiedTextElement? = null

    // Feature toggle read in updateDataAfterLoad.
    private var canDropShadow = false

    // Readable outside the class, writable only here, by updateDataAfterLoad or through
    // setCanHighlightText.
    internal var canHighlightText = false
        private set

    // When true, requestAddSticker allows the gallery; the value is copied into addStickerAction.
    private var canOpenImageStickerGallery = false

    // Element whose controls are open. setStickerSelected and hideStageBottomControls are the main
    // writers, and it is re-pointed in onSceneUpdated.
    internal var currentSelectedElement: StickerUIModel? = null

    // In the EMPTY_EDITOR flow, a storyboard without scenes gets one text scene at index 0 with
    // duration 3 and no logo watermark. Any other input is returned as is.
    private fun addEmptySceneIfNeeded(flow: AnalyticsFlowType, storyboard: StoryboardModel) =
        if (flow == AnalyticsFlowType.EMPTY_EDITOR &&
            storyboard.scenes.isEmpty()
        ) {
            storyboard.addTextScene(
                index = 0,
                sceneId = generateSceneId(storyboard.id),
                layoutId = storyboardParams.newTextStickerLayoutId,
                duration = 3f,
                logoWatermarkImageSticker = null,
            )
        } else {
            storyboard
        }

    // Opens the media picker for an empty editor only on a load where the storyboard was not ready
    // before. isEditorBlocked being null counts as blocked here; only an explicit false skips the
    // prompt.
    private fun addScenesToEmptyEditorIfNeeded(storyboardWasReady: Boolean) {
        if (!storyboardWasReady && isEditorBlocked.value != false) {
            addMediaAction.sendAction()
        }
    }

    /**
     * Creates composition layers for [element] with [effect] applied and updates storyboard
     */
    private fun applyCompositionLayerWithEffect(
        element: WithCompositionLayers,
        effect: BackgroundEffect,
        masks: List<Mask>,
        completion: CompositionLayersUI.() -> Unit,
    ) {
        val initialMasks = element.layers?.masks
        // an element without masks first gets a layer holding only the masks in the
        // current history entry, then the layer with the effect is saved
        if (initialMasks.isNullOrEmpty()) {
            // layer with the masks only
            val compositionLayers = CompositionLayers(masks = masks)
            // update the current history entry with it
            storyboard
                .applyCompositionLayers(
                    elementId = element.id.elementId,
                    newLayers = compositionLayers
                )
                .let { storyboard -> historyIterator.updateCurrent(storyboard) }
        }
        // now apply the effect
        val layers = CompositionLayers(
            masks = masks,
            layers = effect.toCompositionLayers(masks)
        )
        // Pushed as a new undo step at the current scene. Because the masks-only layers were
        // written into the current entry above, undoing lands on that masks-only state.
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.applyCompositionLayers(
                elementId = element.id.elementId,
                newLayers = layers
            )
        }
        // completion receives the UI form of the same layers, for example to refresh the selected
        // element.
        layers
            .toUI()
            .let(completion)
    }

    // Timing of a new sticker. In an auto-duration scene it spans the whole scene. Otherwise it
    // starts at the needle, pulled back so that at least minSceneDuration remains, and lasts the
    // default duration for its kind, cut at the scene end. Example: duration 5, needle 4.5, min 1
    // and image default 3 give start 4 and end min(5, 7) = 5.
    private fun calculateAddedStickerTiming(
        scene: SceneModel,
        isImageSticker: Boolean,
    ) = when {
        scene.autoDurationValue -> CompositionTiming(
            start = 0f,
            end = scene.duration
        )
        else -> {
            val startTime: Float = if (scene.duration - needleTimePosition < storyboardParams.minSceneDuration) {
                scene.duration - storyboardParams.minSceneDuration
            } else {
                needleTimePosition
            }
            val stickerDefaultDuration: Float = if (isImageSticker) {
                storyboardParams.imageStickerDefaultDuration
            } else {
                storyboardParams.textStickerDefaultDuration
            }
            val endTime: Float = minOf(
                a = scene.duration,
                b = startTime + stickerDefaultDuration
            )
            CompositionTiming(
                start = startTime,
                end = endTime
            )
        }
    }

    // Programmatic timing change. The model is updated and written into the current history entry
    // without a new undo step, then the stage sticker is patched. The model's full-duration flag
    // compares the stage scene's duration with end − start, while isFullDuration is only passed to
    // the stage model.
    private fun changeStickerTiming(
        elementId: String,
        startTime: Float,
        endTime: Float,
        isFullDuration: Boolean? = null,
    ) {
        val duration = currentStageScene?.duration
        storyboard = storyboard.changeStickerTiming(
            elementId = elementId,
            sceneId = currentSceneId,
            startTime = startTime,
            endTime = endTime,
            isFullDuration = duration == endTime - startTime
        )
        historyIterator.updateCurrent(storyboard)
        changeStageStickerTiming(elementId, startTime, endTime, isFullDuration)
    }

    // Patches the stage sticker object in place. With isFullDuration null the flag is recomputed
    // from the scene: for example, timing 0–4 in a scene of 4 gives true, and 1–4 gives false.
    private fun changeStageStickerTiming(
        elementId: String,
        startTime: Float,
        endTime: Float,
        isFullDuration: Boolean? = null,
    ) {
        val scene = stageScenes.find { it.id == currentSceneId } ?: return
        when (val sticker = scene.stickers.find { it.id == elementId }) {
            is TextStyleStickerUIModel -> sticker.apply {
                compositionTiming = CompositionTiming(
                    start = startTime,
                    end = endTime
                )
                fullDuration = isFullDuration ?: (scene.duration == endTime - startTime)
            }
            is ImageStickerStickerUIModel -> sticker.apply {
                compositionTiming = CompositionTiming(
                    start = startTime,
                    end = endTime
                )
                fullDuration = isFullDuration ?: (scene.duration == endTime - startTime)

            }
            else -> {}
        }
    }

    // Gives every text and image sticker of the current stage scene the same timing.
    // toggleSceneAutoDuration calls it with 0 and the scene duration when auto duration is
    // switched on.
    private fun changeStageAllStickersTiming(
        startTime: Float,
        endTime: Float,
    ) {
        val scene = stageScenes.find { it.id == currentSceneId } ?: return
        for (sticker in scene.stickers) {
            when (sticker) {
                is TextStyleStickerUIModel -> sticker.apply {
                    compositionTiming = CompositionTiming(
                        start = startTime,
                        end = endTime
                    )
                    fullDuration = (scene.duration == endTime - startTime)
                }
                is ImageStickerStickerUIModel -> sticker.apply {
                    compositionTiming = CompositionTiming(
                        start = startTime,
                        end = endTime
                    )
                    fullDuration = (scene.duration == endTime - startTime)
                }
                else -> {}
            }
        }
    }

    // Hands the current model to the calculator; the result comes back through totalDuration.
    private fun calculateDuration() {
        val storyboard = storyboard
        durationCalculator.calculate(storyboard)
    }

    // Moves the position diagonally by [stepTranslate] while another composition of the
    // current scene already starts there, then keeps the element inside the stage bounds
    private fun calculatePositionForDuplicatedElement(
        offsetX: Float,
        offsetY: Float,
        originWidth: Float,
        originHeight: Float,
        stepTranslate: Float
    ): PointF {
        // A position counts as occupied when some composition of the current scene starts at
        // exactly this x and y. Without a current scene, nothing is occupied.
        val currentPositionIsOccupied: Boolean = currentScene?.compositions?.run {
            isNotEmpty() && any { it.rect.x == offsetX && it.rect.y == offsetY }
        } ?: false
        var newX: Float
        var newY: Float
        if (currentPositionIsOccupied) {
            // Tries one diagonal step further and keeps stepping while the position is occupied.
            // Example: with 0.1/0.1 taken and a step of 0.05, it tries 0.15/0.15.
            val point: PointF = calculatePositionForDuplicatedElement(
                offsetX + stepTranslate,
                offsetY + stepTranslate,
                originWidth,
                originHeight,
                stepTranslate
            )
            newX = point.x
            newY = point.y
        } else {
            newX = offsetX
            newY = offsetY
        }
        if (newX < 0f) {
            newX = 0f
        }
        if (newY < 0f) {
            newY = 0f
        }
        // Keeps the element inside the unit square by its size. Example: x 0.8 with width 0.3
        // becomes 0.7. Negative positions were already raised to 0 above.
        return PointF(
            if ((newX + originWidth) > 1f) 1f - originWidth else newX,
            if ((newY + originHeight) > 1f) 1f - originHeight else newY
        )
    }

    // Returns false before the storyboard is ready or without a current scene. At the limit it
    // also shows the limit dialog with the maximum. Example: a maximum of 5 with 5 text elements
    // already present shows the dialog with 5 and refuses.
    private fun canAddTextSticker(): Boolean {
        if (!delegate.isReady) {
            return false
        }
        val sceneTextElementsCount = currentScene?.textStyleElements?.size ?: return false
        return if (sceneTextElementsCount < storyboardParams.stickerTextMaxQuantity) {
            true
        } else {
            stickersLimitDialog.value = storyboardParams.stickerTextMaxQuantity
            false
        }
    }

    // The brand logo watermark does not count toward the limit. Unlike the text check, a missing
    // current scene counts as 0 stickers and is allowed.
    private fun canAddImageSticker(): Boolean {
        if (!delegate.isReady) {
            return false
        }
        val scene = currentScene
        val sceneImageElementsCount = scene?.imageStickerElements?.filter {
            !it.isBrandLogoWatermark()
        }?.size ?: 0
        return if (sceneImageElementsCount < storyboardParams.stickerImageMaxQuantity) {
            true
        } else {
            stickersLimitDialog.value = storyboardParams.stickerImageMaxQuantity
            false
        }

    }

    // Checks run in order. A-roll and B-roll scenes are refused with their own toast, then a stage
    // state that disables splitting is refused. A known false state allows the split, and a
    // missing stage scene or unset state is refused with a generic error.
    private fun canSplit(originalScene: SceneModel): Boolean {
        val result = when {
            originalScene.isAroll || originalScene.isBRoll(storyboard.scenes) -> {
                toastRes.value = R.string.core_scene_aroll_broll_split_disabled_message
                false
            }
            currentStageScene?.eventSplitDisabled?.value == true -> {
                toastRes.value = R.string.core_scene_split_disabled_message
                false
            }
            currentStageScene?.eventSplitDisabled?.value != null -> true
            else -> {
                toastRes.value = R.string.core_something_wrong
                false
            }
        }
        return result
    }

    // After a trim, an A-roll keeps only the B-rolls that still fit in it, and a B-roll whose
    // parent exceeds its B-roll limit is detached from that parent
    private fun changeAfterTrim(sceneId: String) {
        val oldScene = storyboard.scenes.find { scene -> scene.id == sceneId } ?: return

        if (oldScene.isAroll) {

            val allBRolls = storyboard.scenes.filter { oldScene.bRolls.contains(it.id) }
            var allBRollsDuration = 0.0f
            allBRolls.forEach { allBRollsDuration += it.duration }

            // The B-rolls no longer fit beside the reserved A-roll part. Starting from that part,
            // B-rolls are counted from the front while the total stays within the scene, and the
            // rest are detached from the end. Example: duration 10, part 2 and B-rolls of 3, 4 and
            // 5 give running totals 5 and 9, which fit, and 14, which does not; toStick is then 1
            // and only the last B-roll is detached.
            val sceneList = if (oldScene.duration - storyboardParams.aRollPartDuration < allBRollsDuration) {

                var toStick = allBRolls.size
                var durationLeft = storyboardParams.aRollPartDuration
                for (bRoll in allBRolls) {
                    if (bRoll.duration + durationLeft <= oldScene.duration) {
                        durationLeft += bRoll.duration
                        toStick--
                    } else {
                        break
                    }
                }
                getSceneListAfterARollTrim(oldScene, allBRolls.takeLast(toStick))

            } else {
                // Everything still fits, so only the allowance is refreshed, for example 10 − 2 =
                // 8.
                storyboard.scenes.toMutableList().also { scenes ->
                    scenes.forEachIndexed { index, scene ->
                        if (scene.id == oldScene.id) {
                            scenes[index] = scene.copy(maxBrollDurations = oldScene.duration - storyboardParams.aRollPartDuration)
                        }
                    }
                }
            }
            // Written into the current entry, so the trim and this fix undo together.
            storyboard = storyboard.updateScenes(sceneList)
            historyIterator.updateCurrent(storyboard)
        } else {
            // For a B-roll whose trim pushed the B-roll total past the parent's allowance, this
            // B-roll is removed from the parent. A parent left without B-rolls stops being an
            // A-roll.
            if (oldScene.isBroll()) {
                val parentScene = storyboard.scenes.find { scene ->
                    scene.bRolls.contains(oldScene.id)
                } ?: return
                val maxDuration = parentScene.maxBrollDurations
                var curDuration = 0f
                storyboard.scenes
                    .filter { parentScene.bRolls.contains(it.id) }
                    .forEach { clip -> curDuration += clip.duration }
                if (curDuration > maxDuration) {
                    val sceneList = storyboard.scenes.toMutableList()
                    sceneList.forEachIndexed { index, scene ->
                        if (scene.id == parentScene.id) {
                            val bRolls = scene.bRolls.filter { it != oldScene.id }
                            sceneList[index] = if (bRolls.isEmpty()) {
                                scene.copy(isAroll = false, bRolls = emptyList())
                            } else {
                                scene.copy(bRolls = bRolls)
                            }
                        }
                    }
                    storyboard = storyboard.updateScenes(sceneList)
                    historyIterator.updateCurrent(storyboard)
                }
            }
            // A scene outside an A-roll may have become able to hold B-rolls, so its A-roll
            // possibility is checked again.
            updateARollPossibility(oldScene)
        }
    }

    // Runs the per-sticker clipping for one stage scene and reports whether any timing changed. It
    // returns false when the scene is not on the stage.
    private fun checkCompositionTiming(sceneId: String, newDuration: Float): Boolean {
        val stageScene = stageScenes.find { it.id == sceneId } ?: return false
        var hasChanges = false
        stageScene.stickers.forEach { sticker ->
            when (sticker) {
                is ImageStickerStickerUIModel, is TextStyleStickerUIModel -> {
                    val isAnyTimingChanged = updateStickerDurationIfNeeded(sticker, newDuration)
                    if (isAnyTimingChanged) {
                        hasChanges = true
                    }
                }
                else -> {}
            }
        }
        return hasChanges
    }

    // Returns the first scene, in storyboard1's order, whose id is missing from storyboard2 and
    // that still has a preparing state, or null.
    private fun findPreparingScene(
        storyboard1: StoryboardModel,
        storyboard2: StoryboardModel
    ): SceneModel? {
        val scenes1 = storyboard1.scenes.toList()
        val scenes2 = storyboard2.scenes.toList()

        val scenesDifference = mutableSetOf<SceneModel>()

        for (scene1 in scenes1) {
            val sceneFound = scenes2.find { it.id == scene1.id }
            if (sceneFound == null) {
                scenesDifference.add(scene1)
            }
        }
        return scenesDifference.firstOrNull { it.preparingState != null }
    }

    // Used by undo: a placeholder that exists before the undo but not after it has its upload
    // cancelled.
    private fun findPreparingSceneToCancel(
        oldStoryboard: StoryboardModel,
        newStoryboard: StoryboardModel
    ): SceneModel? {
        return findPreparingScene(oldStoryboard, newStoryboard)
    }

    // Used by redo: a placeholder that reappears after the redo has its upload restored.
    private fun findPreparingSceneToRestore(
        oldStoryboard: StoryboardModel,
        newStoryboard: StoryboardModel
    ): SceneModel? {
        return findPreparingScene(newStoryboard, oldStoryboard)
    }

    // Clears the cache, then loads each scene's layouts with the storyboard ratio, one repository
    // call after another, under the progress indicator. Entries for scenes no longer in the
    // storyboard therefore drop out.
    internal suspend fun fetchLayouts(storyboard: StoryboardModel) {
        showProgress()

        layouts.clear()
        storyboard.scenes.forEach {
            val sceneLayouts = layoutRepository.getLayouts(it.id, storyboard.ratio)
            layouts[it.id] = sceneLayouts
        }

        hideProgress()
    }

    // B-roll scenes of an A-roll in storyboard order, or null for a scene that is not an A-roll.
    private fun SceneModel.findAllBRolls(): List<SceneModel>? {
        return if (isAroll) {
            storyboard.scenes.filter { bRolls.contains(it.id) }
        } else {
            null
        }
    }

    // The in-memory copy is made at once. The repository copy runs in a coroutine and is not
    // awaited.
    private fun duplicateLayouts(originalSceneId: String, newSceneId: String) {
        val layout = layouts[originalSceneId]
        if (layout != null) {
            layouts[newSceneId] = layout
        }
        // Launched without waiting for the result, so callers continue with the in-memory copy.
        launch { storyboardRepository.duplicateSceneLayouts(originalSceneId, newSceneId) }
    }

    // Keeps the domain element, the UI model and the scene's auto-duration flag. Nothing happens
    // when the scene or the element is not found.
    private fun copyTextStyleElement(uiModel: TextStyleStickerUIModel) {
        val scene = storyboard
            .scenes
            .find { it.id == uiModel.sceneId }
            ?: return
        val element = scene.textStyleElements.find { it.id.elementId == uiModel.id } ?: return
        copiedTextStyleElement = CopiedTextElement(element, uiModel, scene.autoDurationValue)
        showToast(R.string.core_text_style_edit_copied_message)
    }

    // Builds the copy nudged by stageNudge and moved clear of other text stickers, adds it to the
    // stage first, then saves the domain duplicate as an undo step with the same id, position and
    // z-index. A B-roll scene is queued for the A-roll duration check.
    private fun duplicateTextStyleElement(currentElement: TextStyleStickerUIModel) {
        if (!canAddTextSticker()) return
        val scene = storyboard.scenes.firstOrNull { it.id == currentElement.sceneId } ?: return
        val isBRoll = scene.isBroll()
        if (isBRoll) {
            scenesToCheckBRollDuration.add(scene.id)
        }
        val zIndex = scene.calculateZIndex()
        // New id derived by textStyleId from the source id and the current time.
        val elementId = textStyleId(currentElement.id, System.currentTimeMillis())
        val newElement = generateTextStyleElement(
            elementId,
            currentElement.sceneId,
            zIndex,
            currentElement.compositionTiming,
            currentElement.fullDuration,
            currentElement,
            storyboardParams.stageNudge,
            true,
            true,
        )
        // elementId, sceneId, zIndex, timing, fullDuration, stickerOrigin, stageNudge
        val currentScene = currentStageScene ?: return
        currentScene.stickers = currentScene.stickers
            .toMutableList()
            .also { it.add(newElement) }
        addSticker.value = newElement.id to currentElement.sceneId
        saveStoryboard(StageLocation(currentElement.sceneId)) {
            storyboard.duplicateTextStyleElement(
                originElementId = currentElement.id,
                newElementId = newElement.id,
                newElementX = newElement.rect.x,
                newElementY = newElement.rect.y,
                newElementZIndex = zIndex,
                sceneId = currentElement.sceneId
            )
        }
        calculateDuration()
    }

    // Same flow as the text duplicate, using the image sticker limit and generateImageSticker.
    private fun duplicateImageSticker(currentElement: ImageStickerStickerUIModel) {
        if (!canAddImageSticker()) return
        val scene = storyboard.scenes.firstOrNull { it.id == currentElement.sceneId } ?: return
        val isBRoll = scene.isBroll()
        if (isBRoll) {
            scenesToCheckBRollDuration.add(scene.id)
        }
        val zIndex = scene.calculateZIndex()
        // The new id is the source id, then _dup, then the hash of the current millisecond value.
        val elementId =
            "${currentElement.id}_dup${System.currentTimeMillis().hashCode()}"
        val newElement = generateImageSticker(
            elementId,
            currentElement.sceneId,
            zIndex,
            currentElement,
            storyboardParams.stageNudge,
            currentElement.compositionTiming,
            currentElement.fullDuration,
            hasDuplicatedOffset = true,
        )
        val currentScene = currentStageScene ?: return
        currentScene.stickers =
            currentScene.stickers.toMutableList().apply { add(newElement) }

        addSticker.value = newElement.id to currentElement.sceneId
        saveStoryboard(StageLocation(currentElement.sceneId)) {
            storyboard.duplicateImageSticker(
                originElementId = currentElement.id,
                newElementId = newElement.id,
                newElementX = newElement.rect.x,
                newElementY = newElement.rect.y,
                newElementZIndex = zIndex,
                sceneId = currentElement.sceneId
            )
        }
        calculateDuration()
    }

    // Deleting a video or image element gives the domain scene newId, and this mirrors that on the
    // stage: the sticker is dropped, the stage scene switches to the new-text layout and is
    // renamed. deleteSticker is emitted with the old scene id, and currentSceneId moves to newId
    // only afterwards.
    private fun deleteCompositionFromScene(elementId: String, newId: String) {
        val stickers = currentStageScene?.stickers ?: return
        val sticker = stickers.find { it.id == elementId } ?: return

        currentStageScene?.stickers = stickers
            .toMutableList()
            .apply { remove(sticker) }
        currentStageScene?.layout = storyboardParams.newTextStickerLayoutId
        currentStageScene?.id = newId
        deleteSticker.value = sticker.id to currentSceneId
        currentSceneId = newId
        updateAdapterSceneId.sendAction()
        updateTimeline.sendAction()
    }

    // Views can hold a stale copy of a sticker. The stage object with the same id at the selected
    // position, or position 0 when nothing is selected, receives the incoming selected flag and is
    // returned. The argument itself is returned when no match exists.
    private fun findActualStickerFromCurrentStage(model: StickerUIModel): StickerUIModel {
        val index = currentSceneIndex.value?.position ?: 0
        return stageScenes.getOrNull(index)?.let { stageScene ->
            val actualSticker = stageScene.stickers.find { it.id == model.id } ?: model
            actualSticker.apply { selected = model.selected }
        } ?: model
    }

    // Only READY makes the masks usable and returns null. A missing first mask, NO_MASK_FOUND and
    // PROCESSING all map to NO_MASK_FOUND, ERROR maps to SERVER and UNKNOWN to TIMEOUT. Only the
    // first mask's status is checked.
    private fun List<Mask>.ensureMaskReady(): SourceMasksRepository.Error? {
        return when (firstOrNull()?.status) {
            null,
            Mask.Status.NO_MASK_FOUND -> {
                SourceMasksRepository.Error.NO_MASK_FOUND
            }
            Mask.Status.READY -> {
                null
            }
            Mask.Status.PROCESSING -> {
                SourceMasksRepository.Error.NO_MASK_FOUND
            }
            Mask.Status.ERROR -> {
                SourceMasksRepository.Error.SERVER
            }
            Mask.Status.UNKNOWN -> {
                SourceMasksRepository.Error.TIMEOUT
            }
        }
    }

    private fun copyImageSticker(uiModel: ImageStickerStickerUIModel) {
        val scene = storyboard
            .scenes
            .find { it.id == uiModel.sceneId }
            ?: return
        val element = scene.imageStickerElements.find { it.id.elementId == uiModel.id } ?: return
        copiedImageSticker = CopiedImageSticker(element, uiModel, scene.autoDurationValue)
        showToast(R.string.core_sticker_edit_copied_message)
    }

    // The position starts from the source rect, gains stageNudge on both axes for duplicates, and
    // is then moved off occupied spots and clamped. The click, move, touch and property callbacks
    // are rebound to this view model on the copy.
    private fun generateImageSticker(
        id: String,
        sceneId: String,
        zIndex: Int,
        stickerOrigin: ImageStickerStickerUIModel,
        stageNudge: Float,
        compositionTiming: CompositionTiming,
        fullDuration: Boolean,
        hasDuplicatedOffset: Boolean
    ): ImageStickerStickerUIModel {
        var originX = stickerOrigin.rect.x
        var originY = stickerOrigin.rect.y
        if (hasDuplicatedOffset) {
            originX += stageNudge
            originY += stageNudge
        }
        val position = calculatePositionForDuplicatedElement(
            offsetX = originX,
            offsetY = originY,
            originWidth = stickerOrigin.rect.width,
            originHeight = stickerOrigin.rect.height,
            stepTranslate = stageNudge,
        )
        return stickerOrigin.copy(
            id = id,
            sceneId = sceneId,
            zIndex = zIndex,
            compositionTiming = compositionTiming,
            fullDuration = fullDuration,
            positionX = position.x,
            positionY = position.y,
            onStickerClick = ::onStageElementClick,
            onStickerMoved = ::onStageElementMoved,
            onStickerTouchAllowed = ::onStageElementTouchAllowed,
            onStickerPropertyChanged = ::onImageStickerPropertyChanged,
        )
    }

    // By default the existing stage model with the same id is passed as oldUIModel. The ratio
    // comes from the current storyboard and the text position from the layout cache.
    private fun SceneModel.generateStageScene(
        source: EditorStageUIModel? = stageScenes.firstOrNull { it.id == this.id }
    ) =
        toUIModel(
            ratio = storyboard.ratio.value,
            defaultTextPosition = getDefaultTextPosition(id),
            stickers = this@StoryboardViewModel.stickers,
            onStickerClick = ::onStageElementClick,
            onStickerMoved = ::onStageElementMoved,
            onStickerTouchAllowed = ::onStageElementTouchAllowed,
            onStickerCropped = ::onStageElementCrop,
            onStickerPropertyChanged = ::onImageStickerPropertyChanged,
            onStickerDoubleClick = ::onTextStickerDoubleClick,
            onStickerChanged = ::onTextStickerChange,
            oldUIModel = source
        )

    // Starts from the source's animation rect, nudged for duplicates and moved clear of other text
    // stickers, and the server rect is shifted by the same delta. Example: rect.x 0.2,
    // animationRect.x 0.25 and a final x of 0.3 give a server x of 0.2 + 0.05 = 0.25.
    private fun generateTextStyleElement(
        id: String,
        sceneId: String,
        zIndex: Int,
        compositionTiming: CompositionTiming,
        fullDuration: Boolean,
        stickerOrigin: TextStyleStickerUIModel,
        stageNudge: Float,
        isNew: Boolean = false,
        hasDuplicatedOffset: Boolean = false
    ): TextStyleStickerUIModel {
        var x = stickerOrigin.animationRect.x
        var y = stickerOrigin.animationRect.y

        if (hasDuplicatedOffset) {
            x += stageNudge
            y += stageNudge
        }

        // Steps diagonally while another text sticker on the current stage scene has the same
        // animation position, then clamps into the unit square. Without a current stage scene it
        // returns before clamping.
        fun validatePosition() {
            currentStageScene?.run {
                stickers.filterIsInstance<TextStyleStickerUIModel>().run {
                    if (any { it.animationRect.x == x && it.animationRect.y == y }) {
                        x += stageNudge
                        y += stageNudge
                        validatePosition()
                    }
                }
            } ?: return

            if (x < 0F) x = 0F
            if (y < 0F) y = 0F
            if (stickerOrigin.animationRect.width + x > 1F) x = 1F - stickerOrigin.animationRect.width
            if (stickerOrigin.animationRect.height + y > 1F) y = 1F - stickerOrigin.animationRect.height
        }

        validatePosition()

        return stickerOrigin.copy(
            id = id,
            sceneId = sceneId,
            zIndex = zIndex,
            compositionTiming = compositionTiming,
            fullDuration = fullDuration,
            uiPositionX = x,
            uiPositionY = y,
            serverPositionX = stickerOrigin.rect.x + (x - stickerOrigin.animationRect.x),
            serverPositionY = stickerOrigin.rect.y + (y - stickerOrigin.animationRect.y),
            isNew = isNew,
            onStickerClick = ::onStageElementClick,
            onStickerDoubleClick = ::onTextStickerDoubleClick,
            onStickerMoved = ::onStageElementMoved,
            onStickerChanged = ::onTextStickerChange,
            onStickerTouchAllowed = ::onStageElementTouchAllowed
        )
    }

    // Text rect of the scene's layout, or DEFAULT_AUTODESIGNER_RECT when the scene is not found.
    private fun getDefaultTextPosition(sceneId: String) =
        storyboard.scenes.firstOrNull { it.id == sceneId }?.run { getTextPosition(layoutId, sceneId) }
            ?: DEFAULT_AUTODESIGNER_RECT

    // Fonts that support the text's unicode script are ranked by where that language sits in each
    // font's list. The result is the first that exists of: a supported font of the branding font's
    // family, one of the brand font's family, the first supported font that marks the language as
    // preferred, one of the fallback's family, and the first supported font. If none exists, the
    // fallback id is returned unchanged.
    private fun getFontForNewSticker(
        fonts: List<Font>,
        unicode: String?,
        brandingFont: String?,
        brandFont: String?,
        fallbackFont: String
    ): String {
        val preferred = fonts.filter { it.languages.any { it.unicode == unicode } }.sortedBy { font ->
            font.languages.indexOfFirst { it.unicode == unicode }
        }

        getFontIfSupported(brandingFont, preferred)?.let { return@getFontForNewSticker it }
        getFontIfSupported(brandFont, preferred)?.let { return@getFontForNewSticker it }

        val preferredFonts =
            preferred.filter { font -> font.languages.any { it.unicode == unicode && it.preferred } }

        if (preferredFonts.isNotEmpty())
            return preferredFonts[0].id

        return getFontIfSupported(fallbackFont, preferred) ?: if (preferred.isEmpty())
            fallbackFont else preferred[0].id
    }

    // Looks the font up in the full catalogue, then returns the id of the first supported font
    // with the same family. It returns null when font is null, unknown, or no family matches.
    private fun getFontIfSupported(font: String?, supportedFonts: List<Font>): String? {
        font ?: return null
        return fonts.firstOrNull { it.id == font }?.run {
            supportedFonts.firstOrNull { it.family == family }?.id
        }
    }

    // Size for new text. It is 0.2 when the scene has no text. Otherwise it is the smallest
    // existing size while the layout is clean, or the first element's size when the layout is
    // dirty. Example: sizes 0.3 and 0.15 in a clean layout give 0.15.
    private fun getFontSize(scene: SceneModel): Float {
        val isDirty = storyboard.autoDesignerState.dirtyScenes[scene.id]?.containsKey(scene.layoutId)
                ?: false

        var fontSize = scene.textStyleElements.let {
            if (it.isEmpty()) return@let 0.2F
            it[0].fontSize
        }

        if (!isDirty) {
            for (item in scene.textStyleElements) {
                fontSize = min(fontSize, item.fontSize)
            }
        }
        return fontSize
    }

    // Insertion index for a new scene: after the current scene, except with WYSIWYG on and the
    // needle in the first half, where it goes at the current index. It then moves past B-rolls so
    // the scene does not land among them, capped at the scene count. Example: current 1, duration
    // 4 and needle 3 give 2, and if scenes 2 and 3 are B-rolls the result is 4.
    private fun getIndexForNewScene(): Int {
        val scenes = storyboard.scenes
        var indexOfCurrentScene = currentSceneIndex.value?.position ?: 0

        val duration = scenes.getOrNull(indexOfCurrentScene)?.duration

        if (!isWysiwygEnabled() || duration == null || !(needleTimePosition < duration / 2))
            indexOfCurrentScene++

        while (indexOfCurrentScene < scenes.size && scenes[indexOfCurrentScene].isBRoll(scenes)) {
            indexOfCurrentScene++
        }

        return indexOfCurrentScene.coerceAtMost(scenes.size)
    }

    // First image sticker with the logo-watermark subtype anywhere in the storyboard; new text
    // scenes copy it.
    private fun getLogoWatermarkImageSticker(): ImageStickerElementModel? {
        storyboard.scenes.forEach {
            it.imageStickerElements.forEach { with ->
                if (with.subtype == "image_logowatermark") return with
            }
        }
        return null
    }

    // Duration range for scenes without video. For a scene tied to an A-roll, the upper bound
    // becomes the A-roll's allowance minus the durations of the other scenes carrying that A-roll
    // id, kept between min and the default max. Example: allowance 8, others totalling 5, min 1
    // and max 30 give 3.
    private fun getNotVideoSceneDurationRange(sceneId: String): SceneDurationRange {
        val min = storyboardParams.minSceneDuration
        var max = storyboardParams.maxSceneDuration

        val result = SceneDurationRange(min, max)
        val scenes = storyboard.scenes

        val scene = scenes.firstOrNull { it.id == sceneId } ?: return result

        if (scene.aRollId != null) {
            val aRoll = scenes.firstOrNull { it.id == scene.aRollId } ?: return result
            var subtract = 0F

            scenes.forEach {
                if (it.id != scene.id && it.aRollId == aRoll.id) {
                    subtract += it.duration
                }
            }

            max =
                (aRoll.maxBrollDurations - subtract).coerceAtLeast(min).coerceAtMost(max)
        }

        return SceneDurationRange(min, max)
    }

    // Removes the extracted B-roll ids. A scene still long enough to be an A-roll stays one only
    // while B-rolls remain and gets a fresh allowance of duration − aRollPartDuration. A shorter
    // scene loses every A-roll field.
    private fun getSceneListAfterARollTrim(
        aRollScene: SceneModel,
        bRollsToExtract: List<SceneModel>
    ): List<SceneModel> {
        var result = storyboard.scenes.toMutableList()
        val bRolls = bRollsToExtract.map { it.id }

        result.forEachIndexed { index, model ->
            if (model.id == aRollScene.id) {
                val updatedBRolls = model.bRolls.filter { it !in bRolls }
                if (aRollScene.duration >= storyboardParams.minARollMediaDuration) {
                    result[index] = model.copy(
                        isAroll = updatedBRolls.isNotEmpty(),
                        bRolls = updatedBRolls,
                        maxBrollDurations = model.duration - storyboardParams.aRollPartDuration
                    )
                } else {
                    result[index] = model.copy(
                        aRollId = null,
                        isAroll = false,
                        bRolls = emptyList(),
                        maxBrollDurations = 0f
                    )
                }
            }

        }

        return result
    }

    // Scene list without the deleted scene, or null if the scene is absent. Deleting an A-roll
    // also removes its B-rolls. Deleting a B-roll takes it off its parent, found through the UI
    // mapping's aRoll field, and the parent stops being an A-roll once its list is empty.
    private fun getSceneListAfterArollDelete(scene: String): List<SceneModel>? {
        var result = storyboard.scenes.toMutableList()
        val deletedScene = result.firstOrNull { it.id == scene } ?: return null
        result.remove(deletedScene)

        //run through uistories to see if deleted scene used to be in b-roll sequence
        val previousScene = storyboard.scenes.toUI(isBrandOutroEnabled = isBrandOutroEnabled())
            .firstOrNull { with -> with.id == deletedScene.id }

        var parent = result.firstOrNull { it.id == previousScene?.aRoll }

        val isScenePartOfBRoll = parent?.bRolls?.contains(deletedScene.id) ?: false

        if (deletedScene.isAroll) {

            deletedScene.bRolls.forEach {
                val bRollIndex = result.indexOfFirst { with -> with.id == it }
                result.removeAt(bRollIndex)
            }
        } else {
            //If it was part of B-roll sequence we need to edit the sequence

            if (parent != null) {
                if (isScenePartOfBRoll) {
                    val bRolls = parent.bRolls.toMutableList()
                    bRolls.remove(deletedScene.id)
                    result.findAndUpdate(
                        parent,
                        parent.copy(
                            isAroll = bRolls.isNotEmpty(),
                            bRolls = bRolls
                        )
                    )
                }
            }
        }

        return result
    }

    // Video source hash when the scene has a video, otherwise the first image's hash.
    private fun getSourceHash(preparedScene: SceneModel): String? {
        val video = preparedScene.videoElements.firstOrNull()

        if (video == null) {
            return preparedScene.imageElements.firstOrNull()?.sourceHash
        }

        return video.sourceHash
    }

    // Prepends split__ until the id is unused, and the same prefix later renames the second half's
    // stickers. Example: for id a with split__a already taken, the result is split__split__a with
    // prefix split__split__.
    private fun getSplitIdAndPrefix(originalScene: SceneModel): Pair<String, String> {
        var newId = "split__" + originalScene.id
        var prefix = "split__"

        while (storyboard.scenes.any { it.id == newId }) {
            newId = "split__" + newId
            prefix = "split__" + prefix
        }
        return Pair(newId, prefix)
    }

    // Text rect of the layout named layoutId among the scene's cached layouts, falling back to the
    // layout default.
    private fun getTextPosition(layoutId: String, sceneId: String)
            = getLayouts(sceneId).firstOrNull { it.name == layoutId }?.textPosition ?: LayoutModel.defaultTextPosition

    // Does nothing unless the bottom controls are showing; then it hides them and removes the
    // stage border.
    private fun onDoneStageBottomControlsClicked(unselectElement: Boolean) {
        if (true == showStageBottomControlsMenu.value) {
            hideStageBottomControls(unselectElement)
            updateStageBorder(false)
        }
    }

    // The previous element loses its selection flag and reference only when unselectElement is
    // set.
    private fun hideStageBottomControls(unselectElement: Boolean) {
        showStageBottomControlsMenu.value = false
        if (unselectElement) {
            currentSelectedElement?.apply {
                selectedStateChanged.value = false
            }
            currentSelectedElement = null
        }
    }

    // Makes model current without touching the history. It adds the empty-editor scene if needed,
    // applies the manual crop update, rebuilds every stage model and stores the model in the
    // duration calculator. The stage models are generated from the scenes as they were before the
    // crop update.
    internal fun initNewStoryboard(model: StoryboardModel): StoryboardModel {
        val storyboardWithScenes = addEmptySceneIfNeeded(analyticsFlow, model)
        storyboard = storyboardWithScenes.updateManualCropIfNeeded()

        stageScenes = storyboardWithScenes.scenes.map { it.generateStageScene() }

        durationCalculator.store(storyboard)
        return storyboard
    }

    // Only rotate and scale are logged, together with whether a slider was used.
    internal fun onImageStickerPropertyChanged(
        property: StickerUIProperty,
        viaSlider: Boolean
    ) {
        when (property) {
            StickerUIProperty.ROTATE -> logStickerRotateAnalytics(viaSlider, storyboard.id)
            StickerUIProperty.SCALE -> logStickerScaleAnalytics(viaSlider, storyboard.id)
            else -> {
            }
        }
    }

    private fun isClickedOnBrandLogo(model: StickerUIModel) =
        (model as? ImageStickerStickerUIModel)?.subtype == "image_logowatermark"

    // A tap on the brand logo opens the brand screen unless an upload is running; in that case a
    // toast is shown and the tap is handled like any other. A selected sticker becomes current and
    // opens its controls, and an unselected one clears the stage selection and closes the
    // inspectors.
    internal fun onStageElementClick(model: StickerUIModel) {
        val actualSticker = findActualStickerFromCurrentStage(model)
        if (isClickedOnBrandLogo(actualSticker)) {
            if (!isSceneUploadActive()) {
                navigateToBrand(BrandRequestCode.OPEN_LOGO)
                return
            }
            showSceneCreationProgressMessage()
        }
        if (actualSticker.selected) {
            setStickerSelected(actualSticker)
            stickerSelected.value = actualSticker.id
        } else {
            stageSelected.value = false
            hideAllInspectors()
        }
    }

    // Saves the new crop rects as an undo step for image and video elements. Scale gestures are
    // also logged with the percent and, unless it is NONE, the scale type name. Any other model
    // type throws.
    internal fun onStageElementCrop(
        model: StickerUIModel,
        gesture: AnalyticsCropType,
        scaleType: MediaScaleType,
        scalePercent: Int
    ) {
        when (model) {
            is ImageStickerUIModel -> {
                saveStoryboard(StageLocation(model.sceneId)) {
                    storyboard.changeCropImageElement(
                        model.id,
                        model.sceneId,
                        model.sourceFootageRect,
                        model.innerMediaRect
                    )
                }
                if (gesture == AnalyticsCropType.SCALE) {
                    logScaleMediaOnScene(
                        vsid,
                        "image",
                        scalePercent,
                        if (scaleType != MediaScaleType.NONE) scaleType.name else null
                    )
                }
            }
            is VideoStickerUIModel -> {
                saveStoryboard(StageLocation(model.sceneId)) {
                    storyboard.changeCropVideoElement(
                        model.id,
                        model.sceneId,
                        model.sourceFootageRect,
                        model.innerMediaRect
                    )
                }
                if (gesture == AnalyticsCropType.SCALE) {
                    logScaleMediaOnScene(
                        vsid,
                        "video",
                        scalePercent,
                        if (scaleType != MediaScaleType.NONE) scaleType.name else null
                    )
                }
            }
            else -> throw IllegalArgumentException("Not supported action")
        }
    }

    // Saves a moved text or image sticker as an undo step, and the move is logged inside the
    // lambda with item type image for both kinds. Other types throw before the storyboard is
    // replaced, so no entry is added.
    internal fun onStageElementMoved(model: StickerUIModel) {
        saveStoryboard(StageLocation(model.sceneId)) {
            logMoveMediaItemOnScene(vsid, "image")
            when (model) {
                is TextStyleStickerUIModel -> {
                    storyboard.changeCoordinatesTextStyleElement(
                        model.id,
                        model.sceneId,
                        model.rect.x,
                        model.rect.y
                    )
                }
                is ImageStickerStickerUIModel -> {
                    storyboard.changeCoordinatesImageStickerElement(
                        model.id,
                        model.sceneId,
                        model.rect.x,
                        model.rect.y,
                        model.rect.width,
                        model.rect.height,
                        model.rotate
                    )
                }
                else -> {
                    throw IllegalArgumentException("Not supported action")
                }
            }
        }
    }

    // Text sticker views report edits here with the kind of change they made.
    internal fun onTextStickerChange(
        model: TextStyleStickerUIModel,
        saveOption: TextStickerSaveOption
    ) {
        updateTextElementWithStickerApi(model, saveOption)
    }

    internal fun onTextStickerDoubleClick() {
        showTextInputDialog.sendAction()
    }

    /**
     * Touches are only allowed on stickers of the current scene.
     */
    internal fun onStageElementTouchAllowed(model: StickerUIModel): Boolean {
        // Refusing a touch also closes the inspectors.
        return if (model.sceneId != currentSceneId) {
            hideAllInspectors()
            false
        } else {
            true
        }
    }

    // True when the local cache holds a file path for this hash.
    private fun isLoadedFromSource(sourceHash: String?): Boolean {
        return localMediaCache.containsFilePathOf(sourceHash)
    }

    // True when some A-roll lists this scene among its B-rolls.
    private fun SceneModel.isBroll(): Boolean {
        return storyboard.scenes.any { it.isAroll && it.bRolls.contains(this@isBroll.id) }
    }

    // On editor load, at most two events are sent per call: one if any scene can be an A-roll and
    // one if any already is. Trims log only when the current scene can be an A-roll. Uploads log
    // every time.
    private fun logBRollPotentialAnalytics(triggerLocation: ARollPotentialTriggerLocation, scenes: List<SceneModel> = emptyList()) {
        when (triggerLocation) {
            ARollPotentialTriggerLocation.ON_EDITOR_LOAD -> {
                if (scenes.any { it.canBeARoll }) {
                    logHasBRollPotentialScene(storyboard.id, "editor_load_potential_aroll")
                }
                if (scenes.any { it.isAroll }) {
                    logHasBRollPotentialScene(storyboard.id, "editor_load_cutaway_sequence")
                }
            }
            ARollPotentialTriggerLocation.ON_TRIM -> {
                if (storyboard.scenes.find{ it.id == currentSceneId }?.canBeARoll == true) {
                    logHasBRollPotentialScene(storyboard.id, "trim")
                }
            }
            ARollPotentialTriggerLocation.ON_UPLOAD -> logHasBRollPotentialScene(storyboard.id, "upload")
        }
    }

    // Sends the scene type, the duration, the B-roll count and the combined text and image sticker
    // count.
    private fun logClickDuplicateMenuItem(originalScene: SceneModel) {
        logClickDuplicateMenuItem(
            storyboard.id,
            originalScene.type,
            originalScene.duration,
            originalScene.bRolls.size,
            (originalScene.textStyleElements + originalScene.imageStickerElements).size
        )
    }

    // Sends whether the split was possible, the needle position, and whether the scene holds
    // B-rolls.
    private fun logClickSplitMenuItem(originalScene: SceneModel, canSplit: Boolean, needlePosition: Float) {
        logClickSplitMenuItem(
            storyboard.id,
            originalScene.type,
            canSplit,
            originalScene.duration,
            needlePosition,
            originalScene.bRolls.isNotEmpty()
        )
    }

    // The inspector names the element by id
    fun handleEffectAddition(elementId: String, effect: BackgroundEffect, updatedStatus: (CompositionLayersUI) -> Unit) {
        // Does nothing when no element with composition layers has this id.
        handleEffectAddition(storyboard.findWithLayersOrNull(elementId) ?: return, effect, updatedStatus)
    }

    @Suppress("LongMethod")
    private fun handleEffectAddition(
        element: WithCompositionLayers,
        effect: BackgroundEffect,
        updatedStatus: (CompositionLayersUI) -> Unit
    ) {
        // With masks still processing, nothing happens. With ready masks, the effect is applied at
        // once. In any other state, including no layers, masks are fetched by source hash under a
        // blocking overlay; a mask error is reported, and the effect is then applied with the
        // returned masks.
        when (element.layers?.masks?.firstOrNull()?.status) {
            Mask.Status.PROCESSING -> Unit
            Mask.Status.READY -> {
                applyCompositionLayerWithEffect(element, effect, element.layers!!.masks, updatedStatus)
            }
            // no masks yet or they failed: prepare them before applying the effect
            else -> withNonCancellableLoading(R.layout.transparent_overlay) {
                onBackgroundProcessing.value = true
                val sourceHash = element.sourceHash
                val result = sourceMasksRepository.prepareMasks(sourceHash)
                if (result.isFailure) {
                    onBackgroundEffectsFailed.value = result.errorOrThrow()
                }
                if (result.isSuccess) {
                    val masks = result.getOrThrow()
                    val maskError = masks.ensureMaskReady()
                    if (maskError != null) {
                        onBackgroundEffectsFailed.value = maskError
                    }
                    applyCompositionLayerWithEffect(element, effect, masks, updatedStatus)
                }
                onBackgroundProcessing.value = false
            }
        }
    }

    // Moves the UI after undo or redo. From the storyboard screen, only a stage target opens its
    // scene. On the stage, a storyboard target rebuilds the list and navigates back, and a stage
    // target selects that scene, at position 0 if its id is gone.
    private fun navigateHistory(to: Location) {
        undoRedoUpdated.value = Unit

        when (currentLocation) {
            is StoryboardLocation -> when (to) {
                is StageLocation -> navigateToScene.value = OpenSceneParams(to.sceneId, false)
                else -> {
                }
            }
            is StageLocation -> when (to) {
                is StoryboardLocation -> {
                    initStoryboardScenes()
                    navigateTo.value =
                            StoryboardDirection(R.id.actionStageToStoryboard)
                }
                is StageLocation -> selectScene(getCurrentPositionById(to.sceneId), true)
                else -> {
                }
            }
            else -> {
            }
        }
    }

    // Arms the one-shot click gate before logging.
    private fun logViewEditorOpeningError(error: StoryboardRepository.Error) {
        allowSendEditorErrorDialogClickEvent = true
        logViewEditorOpeningError(vsid, error)
    }

    // Reads the stored flow only when the delegate already holds a ready storyboard. Otherwise, or
    // when nothing is stored, it returns EDITOR.
    private fun prefetchAnalyticsFlow(): AnalyticsFlowType {
        return (if (delegate.isReady) analyticsFlowTypeRepository.get(storyboard.id) else null)
            ?: AnalyticsFlowType.EDITOR
    }

    // Marks the scene as an A-roll with an empty B-roll list and aRollId set to aroll_ plus its
    // id.
    private fun makeSceneARollPossible(scene: SceneModel): SceneModel {
        return scene.copy(
            aRollId = "aroll_${scene.id}",
            isAroll = true,
            canBeARoll = false,
            bRolls = listOf(),
            duration = scene.duration - storyboardParams.aRollPartDuration
        )
    }

    // Clears the A-roll id, flags and B-roll list.
    private fun makeSceneNotARollPossible(scene: SceneModel): SceneModel {
        return scene.copy(
            aRollId = null,
            isAroll = false,
            canBeARoll = false,
            bRolls = listOf(),
            duration = 0f
        )
    }

    // order indexes TourPointItemLocation values and is reported 1-based. The video type is
    // templates when the storyboard has a template id, and sfs otherwise.
    private fun logClickTourPointAnalytics(
        order: Int,
        tourPoint: Tour.Point,
        buttonText: String
    ) {
        eventSender.send(
                TourPointClickEvent(
                        vsid = vsid,
                        location = "editor",
                        tourPointLocation = TourPointItemLocation.values()[order].value,
                        videoType = if (storyboardTemplateId != null) {
                            "templates"
                        } else {
                            "sfs"
                        },
                        flow = analyticsFlow.value,
                        message = tourPoint.message,
                        buttonText = buttonText,
                        pointNumber = order + 1
                )
        )
    }

    /*
   * Stage Vm properties
   * */

    /*
  * Inspector related variables
  * */

    private fun setStickerSelected(currentSelectedElement: StickerUIModel) {
        // A different element's selection flag is cleared first. Text and image stickers then get
        // z-order button states and bottom controls, videos mark the stage selected before the
        // stage click, and images only trigger the stage click.
        if (this.currentSelectedElement != currentSelectedElement) {
            this.currentSelectedElement?.selectedStateChanged?.value = false
        }
        this.currentSelectedElement = currentSelectedElement
        when (currentSelectedElement.type) {
            CompositionType.TEXT_STYLE_ELEMENT, CompositionType.IMAGE_STICKER_ELEMENT -> {
                toolbarZIndexEnabled.value = zIndexChangeAllowed(currentSelectedElement)
                showStageBottomControls(currentSelectedElement)
            }
            CompositionType.VIDEO_ELEMENT -> {
                stageSelected.value = true
                onStageClick(currentSelectedElement)
            }
            CompositionType.IMAGE_ELEMENT -> {
                onStageClick(currentSelectedElement)
            }
            else -> {
                // do nothing
            }
        }
    }

    private fun setInspectorReopenStateIfNeeded() {
        // Only colour and font inspectors are remembered; any other content clears the value.
        reopenInspectorType = when (inspectorMenuContent.value) {
            is ColorClipContent -> ReopenInspectorType.COLOR_PALETTE
            is TextStyleFontContent -> ReopenInspectorType.FONT
            else -> null
        }
    }

    private fun showStageBottomControls(selectedSticker: StickerUIModel?) {
        // Skipped when the same sticker's controls are already open, which also keeps the
        // background-effects view event from repeating.
        if (
            stageBottomControlsItemsType.value?.id != selectedSticker?.id ||
            showStageBottomControlsMenu.value != true
        ) {
            hideAllInspectors(false)
            stageBottomControlsItemsType.value = selectedSticker
            showStageBottomControlsMenu.value = true
            stageSelected.value = true
            logViewBackgroundEffectsOptions(
                vsid = vsid,
                element = selectedSticker
            )
        }
    }

    internal fun reopenInspectorAfterNavigation() {
        // FONT reselects the current text element on the stage, returning from the method if it is
        // gone, and reopens the font content. COLOR_PALETTE reopens the design menu and the colour
        // content only if the design inspector was open.
        when (reopenInspectorType) {
            ReopenInspectorType.FONT -> {
                reopenInspectorType = null
                currentSelectedElement?.let {
                    val currentElement =
                        currentStageScene?.stickers?.firstOrNull { it.id == currentSelectedElement?.id } ?: return
                    if (currentElement.type == CompositionType.TEXT_STYLE_ELEMENT) {
                        (currentElement as? TextStyleStickerUIModel)?.run {
                            selected = true
                            selectedStateChanged.value = true
                            setStickerSelected(this)
                            stickerSelected.value = this.id
                            TextStyleFontContent
                        }
                    } else null
                }
            }
            ReopenInspectorType.COLOR_PALETTE -> {
                if (designInspectorOpened) {
                    showDesignMenu()
                    ColorClipContent
                } else null
            }
            else -> null
        }?.let { showInspector(it) }
    }

    private fun splitStickers(
        scene: SceneModel,
        needlePosition: Float
    ): Pair<List<StickerElementModel>, List<StickerElementModel>>? {
        val stickers = scene.textStyleElements + scene.imageStickerElements
        if (stickers.isEmpty()) return null
        // Stickers before the needle go to the first list, stickers after it to the second one
        val firstPart = mutableListOf<StickerElementModel>()
        val secondPart = mutableListOf<StickerElementModel>()
        stickers.forEach { sticker ->
            val timing = sticker.compositionTiming
            // Untimed stickers go unchanged into both halves.
            if (timing == null) {
                when (sticker) {
                    is TextStyleElementModel -> {
                        firstPart.add(sticker.copy())
                        secondPart.add(sticker.copy())
                    }
                    is ImageStickerElementModel -> {
                        firstPart.add(sticker.copy())
                        secondPart.add(sticker.copy())
                    }
                    else -> {
                        // do nothing
                    }
                }
            } else {
                when {
                    // A sticker ending at or before the needle goes to the first half only, and
                    // one starting at or after it goes to the second half only, with its start not
                    // shifted here.
                    timing.end <= needlePosition -> when (sticker) {
                        is TextStyleElementModel ->
                            firstPart.add(sticker.copy())
                        is ImageStickerElementModel ->
                            firstPart.add(sticker.copy())
                        else -> {
                            // do nothing
                        }
                    }
                    timing.start >= needlePosition -> when (sticker) {
                        is TextStyleElementModel ->
                            secondPart.add(sticker.copy())
                        is ImageStickerElementModel ->
                            secondPart.add(sticker.copy())
                        else -> {
                            // do nothing
                        }
                    }
                    else -> {
                        // A sticker crossing the needle keeps a first part only when more than
                        // 0.25 lies before the needle, ending at the needle. It keeps a second
                        // part only when more than 0.25 lies after, rebased to start at 0.
                        // Example: timing 1–5, needle 3 and min 1 give a first part 1–3, since
                        // min(1, 2) = 1, and a second part 0–2, since max(2, 1) = 2.
                        if (needlePosition - timing.start > .25f) {
                            when (sticker) {
                                is TextStyleElementModel -> firstPart.add(
                                    sticker.copy(
                                        compositionTiming = timing.copy(
                                            start = min(timing.start, needlePosition - storyboardParams.minSceneDuration),
                                            end = needlePosition
                                        )
                                    )
                                )
                                is ImageStickerElementModel -> firstPart.add(
                                    sticker.copy(
                                        compositionTiming = timing.copy(
                                            start = min(timing.start, needlePosition - storyboardParams.minSceneDuration),
                                            end = needlePosition
                                        )
                                    )
                                )
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                        if (timing.end - needlePosition > .25f) {
                            when (sticker) {
                                is TextStyleElementModel -> {
                                    secondPart.add(
                                        sticker.copy(
                                            compositionTiming = timing.copy(
                                                start = 0f,
                                                end = max(timing.end - needlePosition, storyboardParams.minSceneDuration)
                                            )
                                        )
                                    )
                                }
                                is ImageStickerElementModel -> secondPart.add(
                                    sticker.copy(
                                        compositionTiming = timing.copy(
                                            start = 0f,
                                            end = max(timing.end - needlePosition, storyboardParams.minSceneDuration)
                                        )
                                    )
                                )
                                else -> {
                                    // do nothing
                                }
                            }
                        }
                    }
                }
            }
        }
        return firstPart to secondPart
    }

    // Single entry point for undoable edits. save runs first and reads the pre-edit storyboard,
    // its result becomes current, and a History entry with undo and redo locations is pushed, the
    // redo location defaulting to the undo one.
    internal fun saveStoryboard(
        undoLocation: Location,
        redoLocation: Location = undoLocation,
        save: () -> StoryboardModel
    ) {
        storyboard = save()
        historyIterator.add(History(storyboard, undoLocation, redoLocation))
        undoRedoUpdated.value = Unit
    }

    // The trim and turning auto duration off form one undo step. changeAfterTrim then fixes A-roll
    // links in the same entry, and the stage video's start and end times are updated in place.
    private fun trimVideoElement(
        elementId: String,
        sceneId: String,
        start: Float,
        end: Float
    ) {
        saveStoryboard(
            undoLocation = StageLocation(sceneId),
            save = {
                storyboard
                    .trimVideoElement(elementId = elementId, sceneId = sceneId, start = start, end = end)
                    .changeAutoDuration(sceneId, false)
            }
        )
        changeAfterTrim(sceneId)
        updateStoryboardScenes()
        stageScenes.firstOrNull { it.id == sceneId }?.apply {
            isAutoDuration = false
            stickers?.filterIsInstance<VideoStickerUIModel>()?.firstOrNull()?.apply {
                startTime = start
                endTime = end
            }
        }
        autoDurationUpdated.value = false
    }

    // Only assets without an external id are cached, keyed by source hash. Local assets store
    // path/modifiedDate, and other assets their path.
    private fun saveLocalPath(asset: AssetUiModel, preparedScene: SceneModel) {
        if (asset.externalId == null) {
            getSourceHash(preparedScene)?.also { hash ->
                localMediaCache.setCacheFilePathOf(
                    hash,
                    (asset as? AssetUiModel.LocalAssetUiModel)?.let { "${it.path}/${it.modifiedDate}" } ?: asset.path
                )
            }
        }
    }

    // Final save under the blocking overlay. On success it stores the draft preview, clears
    // unsaved changes, navigates and logs. A too-long error reports the limit divided by 60, so
    // 600 becomes 10; any other error reports a general failure.
    private fun saveStoryboard() =
        withNonCancellableLoading {
            storyboardRepository.saveStoryboard(
                vsid = storyboard.vsHash,
                storyboardModel = storyboard,
                isPreviewOnly = draftsCreationManager.shouldUseNewNetworkFlow()
            ).onSuccess { hash ->
                previewDraftRepository.save(
                    entity = storyboard.toDraftPreview(vsid = vsid, storyboardId = storyboardId)
                )
                clearUnsavedChanges()
                navigateToPreview.value = draftsCreationManager.shouldOpenRenderingScreen()
                logUserFinishedCreation(vsid)
            }.onError {
                saveFailedDialog.value = when (it) {
                    is StoryboardRepository.Error.DurationTooLongError ->
                        durationCalculator.limitations?.let { limitations ->
                            SaveFailedReason.DurationTooLong(limitations.maxDuration / 60)
                        } ?: SaveFailedReason.General
                    else -> SaveFailedReason.General
                }
            }
        }

    // Scenes already flagged are skipped. Otherwise a scene passing the minimum A-roll duration
    // check is converted inside the current history entry.
    private fun updateARollPossibility(scene: SceneModel) {
        if (!scene.canBeARoll) {
            if (scene.checkIfCanBeARoll(storyboardParams.minARollMediaDuration)) {
                storyboard = storyboard.updateScenes(
                    storyboard.scenes
                        .toMutableList()
                        .apply {
                            indices.forEach {
                                if (this[it].id == scene.id) this[it] = makeSceneARollPossible(scene)
                            }
                        }
                )
                historyIterator.updateCurrent(storyboard)
            }
        }
    }

    // Maps one scene through the same UI and B-roll mapping as the full list and takes the only
    // resulting item.
    private fun sceneToBRollItem(scene: SceneModel) =
        listOf(scene).toUI(isBrandOutroEnabled())
            .toBRollItems(
                brandingColorsModel = storyboard.branding.colors,
                themeSlideThumb = storyboard.themeSlideThumb,
                brandInfoModel = brandingInfo.value,
                isBrandOutroEnabled = isBrandOutroEnabled()
            )
            .first()

    // Keeps the scene creator's flow in step with this one.
    private fun updateAnalyticsFlow(flow: AnalyticsFlowType) {
        analyticsFlow = flow
        sceneCreator.analyticsFlow = flow
    }

    // Load pipeline. Flow, params, fonts, toggles, colours, stickers, resources, the style button,
    // branding and layouts are loaded in that order before the model is installed, so stage models
    // are generated with the final params and layouts. After that the listener is attached, scene
    // 0 is selected, and pending assets or the empty-editor prompt are handled.
    private suspend fun updateDataAfterLoad(newStoryboard: StoryboardModel) {
        // Read before anything changes; whether the delegate was already ready decides the
        // empty-editor prompt at the end.
        val storyboardAVRReady = delegate.isReady
        updateAnalyticsFlow(analyticsFlowTypeRepository.get(newStoryboard.id))

        storyboardParams = storyboardParamsRepository.getParams()
        fonts = fontRepository.getFonts()

        canOpenImageStickerGallery = featureToggle.canOpenImageStickerGallery()
        canHighlightText = featureToggle.canHighlightText()
        canDropShadow = featureToggle.canDropShadow()

        colorPalettes = colorsRepository.getColorPalettes()
        colorCrayons = colorsRepository.getColorCrayons()

        stickers = stickerRepository.getStickersForUI()
        stickerResourcesDelegate.updateResources(storyboardAssetsRepository.getAssetsForJS())

        updateShowStylesBottomAction(newStoryboard)

        brandingInfo.value = newStoryboard.branding

        fetchLayouts(newStoryboard)

        // History is reset to a single entry at the storyboard screen, and the hash of the
        // initialised model becomes the origin hash.
        synchronized(newStoryboard) {
            historyIterator.clear()
            historyIterator.add(History(newStoryboard, StoryboardLocation))
            val updatedStoryboard = initNewStoryboard(newStoryboard)
            delegate.originStoryboardHash = updatedStoryboard.hashCode()
        }

        storyboardAvailable.value = true

        // Upload callbacks reach this view model only from here on.
        sceneCreator.listener = mediaSceneListener
        sceneCreator.messenger = uploadMessenger
        sceneCreator.proceedSuspendedEvents()

        logEditorShowAnalytics(storyboard)

        stageSceneListUpdated.sendAction()
        sceneCount.value = newStoryboard.scenes.size
        // The forced selection of scene 0 sets the id and editorItemPosition without moving the
        // pager index.
        selectScene(0, false, true)
        updateStoryboardScenes()
        fetchLocalAssets()?.let { assets ->
            replaceOrAddMedia(assets)
        } ?: kotlin.run {
            addScenesToEmptyEditorIfNeeded(storyboardAVRReady)
        }
    }

    // Folds computed durations into the model, updates A-roll sequences for the queued B-rolls,
    // refreshes the lists and clips sticker timings. The current history entry is overwritten, so
    // no undo step appears.
    private fun updateFromDuration(storyboardDuration: StoryboardDurationModel) {
        storyboard = storyboard.updateDurations(storyboardDuration)
            .updateARollSequenceAfterDuration(scenesToCheckBRollDuration)
        scenesToCheckBRollDuration.clear()

        if (shouldUpdateStoryboardUIAfterDuration) {
            updateStoryboardScenes()
        } else {
            shouldUpdateStoryboardUIAfterDuration = true
        }

        updateStageScenesDuration(storyboardDuration)
        historyIterator.updateCurrent(storyboard)
    }

    // Overwrites the current history entry. With fetchLayout, layouts load in a coroutine and
    // initialisation runs on completion; isAfterUploading then uses the storyboard as it is at
    // that moment, so changes made while layouts load are kept.
    private fun updateCurrentStoryboard(
        model: StoryboardModel,
        fetchLayout: Boolean = false,
        isAfterUploading: Boolean = false
    ) {
        historyIterator.updateCurrent(model)
        if (fetchLayout) {
            launch { fetchLayouts(model) }
                .invokeOnCompletion {
                    initNewStoryboard(if (isAfterUploading) storyboard else model)
                }
        } else {
            initNewStoryboard(model)
        }
    }

    // Carries the crop rect, inner rect, background colour and layers of the image element found
    // in the previous layout onto the element with that id in every cached layout of the scene.
    // The background colour also goes to every element of the next layout, and every image element
    // receives the carried layers. Nothing changes when no element matches.
    private fun updateImageLayout(prevLayout: LayoutModel?, nextLayoutId: String, sceneId: String) {
        var res = defaultInnerMediaRect
        var rect: Rect? = null
        var id: CompositionId? = null
        var colorMedia = defaultInnerMediaRectColor
        var layers: CompositionLayers? = null

        storyboard.scenes.find { it.id == sceneId }?.let { uniqueScene ->
            uniqueScene.imageElements.forEach { imageElementModel ->
                // only the first matching element of the previous layout counts
                prevLayout?.imageElements?.firstOrNull {
                    it.id.elementId == imageElementModel.id.elementId
                }?.let {
                    id = it.id
                    rect = imageElementModel.sourceFootageRect
                    res = imageElementModel.innerMediaRect
                    colorMedia = imageElementModel.bgColor
                    layers = imageElementModel.layers
                }
            }
        }
        id?.let { elId ->
            val oldLayouts = getLayouts(sceneId)
            val newLayouts = oldLayouts.map { layoutModel ->
                layoutModel.copy(
                    imageElements = layoutModel.imageElements.map { imageElementModel ->
                        imageElementModel.copy(
                            sourceFootageRect = if (imageElementModel.id == elId) rect!! else imageElementModel.sourceFootageRect,
                            bgColor = if (imageElementModel.id == elId || layoutModel.name == nextLayoutId) {
                                colorMedia
                            } else imageElementModel.bgColor,
                            innerMediaRect = if (imageElementModel.id == elId) res else imageElementModel.innerMediaRect,
                            layers = layers
                        )
                    }
                )
            }
            // Only the cache changes here; the storyboard itself is updated later by changeLayout.
            layouts[sceneId] = newLayouts
        }
    }

    companion object {
        /**
         * Background colour used when no image element supplies one.
         */
        private const val defaultInnerMediaRectColor = "#000000"
    }

    // Finds the slot by id in stageScenes and regenerates it from storyboard.scenes at the same
    // index, so the two lists must be aligned. An id that is not on the stage does nothing.
    private fun updateScene(sceneId: String, forceAutoLayout: Boolean) {
        val scenes = stageScenes.toMutableList()
        val index = scenes.indexOfFirst { it.id == sceneId }
        if (index >= 0 && index < storyboard.scenes.size) {
            val stageScene = storyboard.scenes[index].generateStageScene()
            stageScene.forceAutoLayout = forceAutoLayout
            scenes[index] = stageScene
            stageScenes = scenes
            updateScene.value = stageScene to index
        }
    }

    // Reacts to a redrawn scene. If its sticker list holds a new object for the selected element,
    // the controls are pointed at that object.
    private fun onSceneUpdated(pair: Pair<EditorStageUIModel, Int>) {
        // the current element in the bottom sheet and on the stage can be different objects
        with(pair.component1()) {
            currentSelectedElement?.let { oldElement ->
                stickers.find { el ->
                    el.id == oldElement.id
                }?.let { sticker ->
                    if (oldElement !== sticker) {
                        //re-set the element to show the bottom sheet with the correct data
                        currentSelectedElement = sticker
                        stageBottomControlsItemsType.value = sticker
                        // Setting the same value again re-notifies observers, so the sheet redraws
                        // with the new element.
                        showStageBottomControlsMenu.value = showStageBottomControlsMenu.value
                    }
                }
            }
        }
    }

    // Duration change for scenes without video, saved with auto duration off as one undo step. The
    // B-roll check looks at the current scene, and the stage model is patched directly.
    private fun updateSceneDuration(sceneId: String, duration: Float) {
        saveStoryboard(StageLocation(sceneId)) {
            val updatedStoryboard = storyboard.changeDuration(sceneId, duration)
            updatedStoryboard.changeAutoDuration(sceneId, false)
        }

        if (currentScene?.isBroll() == true) {
            scenesToCheckBRollDuration.add(currentSceneId)
        }

        stageScenes.find { it.id == sceneId }?.apply {
            this.duration = duration
            this.isAutoDuration = false
        }
        autoDurationUpdated.value = false
        logDurationAnalytics(duration)
    }

    // For stage scenes present in the result, the new duration is applied and sticker timings are
    // clipped, and the timeline is updated when either changed. The infix or does not
    // short-circuit, so the timing check runs even when the duration changed.
    private fun updateStageScenesDuration(storyboardDuration: StoryboardDurationModel) {
        stageScenes.forEach { stageScene ->
            if (storyboardDuration.scenes.containsKey(stageScene.id)) {
                val oldDuration = stageScene.duration
                val newDuration = (storyboardDuration.scenes[stageScene.id] ?: oldDuration)

                if ((newDuration != oldDuration).or(checkCompositionTiming(stageScene.id, newDuration))) {
                    stageScenes.find { it.id == stageScene.id }?.duration = newDuration
                    updateTimelineDuration.value = Pair(stageScene.id, newDuration)
                }
            }
        }
    }

    // Positions outside the model do nothing. Otherwise the current id is set. A pending
    // showInspectorAfterNavigation is consumed and keeps the inspectors open; if none is pending,
    // they are hidden unless the design menu is open or a reopen is waiting.
    private fun updateSelectedScene(position: Int) {
        val scene = storyboard.scenes.getOrNull(position) ?: return
        currentSceneId = scene.id

        if (showInspectorAfterNavigation) {
            showInspectorAfterNavigation = false
            return
        }


        if (!designInspectorOpened && reopenInspectorType == null) hideAllInspectors()
    }

    /**
     * Shows the styles bottom action when the storyboard's theme differs from the default style
     * and sets the value for [showStylesBottomAction]
     */
    private suspend fun updateShowStylesBottomAction(storyboard: StoryboardModel) {
        // A load failure or a missing default id gives false.
        showStylesBottomAction.value = stylesRepository
            .loadStyles(storyboard.id, false, false, false)
            .fold(onSuccess = { it.defaultStyleId }, onFailure = { null })
            ?.let { defaultId -> storyboard.themeId != defaultId } ?: false
    }

    /**
     * Show/hide stage scene border
     */
    private fun updateStageBorder(selected: Boolean) {
        // Skips missing or out-of-range positions and stage scenes that are not in the model.
        currentSceneIndex.value?.position?.let { index ->
            if (index >= 0 && index < stageScenes.count()) {
                stageScenes[index].let {
                    val location = storyboard.scenes.indexOfFirst { model ->
                        model.id == it.id
                    }

                    if (location >= 0) {
                        it.isSelected = selected
                        updateStageScene(it, location)
                    }
                }
            }
        }
    }

    // Replaces the slot only when a different object is passed, then emits it. A bad position does
    // not crash: both id lists and the stack trace are sent to the error tracker.
    private fun updateStageScene(sceneStage: EditorStageUIModel, position: Int) {
        if (updateScene.hasActiveObservers()) {
            AppLogger.d("onStageElementClicked updateScene.value = $sceneStage to $position")
        }
        try {
            if (stageScenes[position] !== sceneStage) {
                stageScenes = stageScenes.toMutableList().apply { set(position, sceneStage) }
            }
            updateScene.value = Pair(sceneStage, position)
        } catch (e: IndexOutOfBoundsException) {
            val message = StringBuilder()
            message.appendLine("updateStageScene error stageScenes: ${stageScenes.joinToString { it.id }} ")
            message.appendLine("storyboard.scenes: ${storyboard.scenes.joinToString { it.id }} ")
            message.append(e.stackTraceToString())

            errorTracker.sendNonCriticalEvent(message.toString())
        }
    }

    // An auto-duration scene with a full-duration sticker stretches the sticker to the whole
    // scene. Otherwise, a start past the new duration gives min to newDuration, and an end past it
    // gives end = newDuration, keeping the start if min still fits. Examples with min 1 and new
    // duration 4: 2–6 becomes 2–4, and 3.5–6 becomes 3–4.
    private fun updateStickerDurationIfNeeded(elementStage: StickerUIModel, newDuration: Float): Boolean {
        val elementId = elementStage.id
        val sceneTiming: CompositionTiming
        val fullDuration: Boolean
        when (elementStage) {
            is TextStyleStickerUIModel -> {
                sceneTiming = elementStage.compositionTiming
                fullDuration = elementStage.fullDuration
            }
            is ImageStickerStickerUIModel -> {
                sceneTiming = elementStage.compositionTiming
                fullDuration = elementStage.fullDuration
            }
            else -> {
                return false
            }
        }

        // Reads the current scene, not necessarily the scene the sticker belongs to.
        currentScene?.let { scene ->
            if (scene.autoDurationValue && fullDuration) {
                changeStickerTiming(
                    elementId = elementId,
                    startTime = 0f,
                    endTime = scene.duration,
                    isFullDuration = true
                )
                return true
            }
        }
        when {
            sceneTiming.start > newDuration -> {
                changeStickerTiming(
                    elementId = elementId,
                    startTime = storyboardParams.minSceneDuration,
                    endTime = newDuration
                )
                return true
            }
            sceneTiming.end > newDuration -> {
                val startTime = if (newDuration - sceneTiming.start >= storyboardParams.minSceneDuration) {
                    sceneTiming.start
                } else {
                    newDuration - storyboardParams.minSceneDuration
                }
                changeStickerTiming(
                    elementId = elementId,
                    startTime = startTime,
                    endTime = newDuration
                )
                return true
            }
            else -> return false
        }
    }

    // The first flag is true unless the sticker is last in stage order. The second is true only
    // when the sticker sits above every composition element. Example: one video and three
    // stickers, with the selection at index 1, gives false for the second flag (1 > 1 fails) and
    // true for the first.
    private fun zIndexChangeAllowed(elementStage: StickerUIModel): ZIndexEnabled {
        val notAllowed = ZIndexEnabled(false, false)
        val sceneStage = currentStageScene ?: return notAllowed

        val currentIndex = sceneStage.stickers.indexOfFirst { it.id == elementStage.id }
        val compositionElementCount = sceneStage.stickers.count { it.isCompositionElement() }
        if (currentIndex < 0) return notAllowed
        val stickers = sceneStage.stickers
        val max = currentIndex < (stickers.size - 1)
        val min = currentIndex > compositionElementCount
        return ZIndexEnabled(max, min)
    }

    // Video counterpart of updateImageLayout, without layers. The local vsid holds an element id
    // and is unrelated to the class property.
    private fun updateVideoLayout(prevLayout: LayoutModel?, nextLayoutId: String, sceneId: String) {
        var vsid: CompositionId? = null
        var sourceFootageRect: Rect? = null
        var innerMediaRect: Rect = defaultInnerMediaRect
        var bgColor = "#000000"
        storyboard.scenes.find { it.id == sceneId }?.videoElements?.forEach { videoElement ->
            prevLayout?.videoElements?.firstOrNull { videoLayoutsElement ->
                videoLayoutsElement.id.elementId == videoElement.id.elementId
            }?.let { videoLayoutsElement ->
                vsid = videoLayoutsElement.id
                sourceFootageRect = videoElement.sourceFootageRect
                innerMediaRect = videoElement.innerMediaRect
                bgColor = videoElement.bgColor
            }
        }

        vsid?.let {
            layouts[sceneId] = getLayouts(sceneId).map { layoutModel ->
                val layoutElements = layoutModel.videoElements.map { el ->
                    el.copy(
                        sourceFootageRect = when (el.id) {
                            it -> sourceFootageRect!!
                            else -> el.sourceFootageRect
                        },
                        innerMediaRect = when (el.id) {
                            it -> innerMediaRect
                            else -> el.innerMediaRect
                        },
                        bgColor = if (el.id == it || layoutModel.name == nextLayoutId) bgColor else el.bgColor,
                    )
                }

                layoutModel.copy(videoElements = layoutElements)
            }
        }
    }

    /**
     *  Scrolls to the last scene when scenes were added
     */
    fun wasScrolledToBrandScene(prevSceneCount: Int?, newScenes: List<SceneModel>): Boolean =
        if (prevSceneCount == null) {
            false
        } else if (prevSceneCount < newScenes.size) {
            selectScene(newScenes.lastIndex, true)
            true
        } else {
            false
        }

    // Launches the action and hides the overlay in finally, even if the action throws.
    private fun withNonCancellableLoading(
        layoutId: Int? = null,
        action: (suspend () -> Unit)
    ) {
        launch {
            try {
                nonCancellableLoading.value = LoadingState(true, layoutId)
                action.invoke()
            } finally {
                nonCancellableLoading.value = LoadingState(false, layoutId)
            }
        }
    }

    fun addMedia(addAfterLast: Boolean? = null) {
        // Any non-null value, even false, first moves the index to the last stage scene.
        addAfterLast?.let { currentSceneIndex.value = SceneScroll(stageScenes.size - 1, false) }

        logAddMediaSceneClickAnalytics(storyboard.id)
        logClickToAddScene()

        addMediaAction.sendAction()
    }

    fun addMedia(assets: List<AssetUiModel>) {
        // Placeholders for these assets appear through the listener callbacks above.
        launch {
            sceneCreator.addMedia(storyboard, assets)
        }
    }

    fun addSingleMedia() {
        addSingleMediaAction.sendAction()
    }

    // Uploads a local or cloud image as a sticker under the small loading overlay; other asset
    // types stop here. On success the sticker gets the top z-index and the default timing, is
    // saved as an undo step and is added to the stage model. An error shows a toast.
    fun addSticker(asset: AssetUiModel) {
        withNonCancellableLoading(
            R.layout.layout_scene_small_loading
        ) {
            logStickerUploadAnalytics(storyboard.id)
            val scene = currentScene ?: return@withNonCancellableLoading
            val sceneId = scene.id
            val type = when (asset) {
                is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel ->
                    StickerUploadRepository.UploadType.LocalImage(
                        storyboard.id,
                        sceneId,
                        storyboard.ratio,
                        asset.path,
                        asset.name
                    )
                is AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel ->
                    StickerUploadRepository.UploadType.CloudImage(storyboard.id, sceneId, storyboard.ratio, asset.id)
                else -> return@withNonCancellableLoading
            }

            stickerUploadRepository
                .upload(type)
                .onSuccess {
                    if (scene.isBroll()) {
                        scenesToCheckBRollDuration.add(sceneId)
                    }
                    val sticker = it.copy(
                        zindex = scene.calculateZIndex(),
                        compositionTiming = calculateAddedStickerTiming(scene, true),
                        fullDuration = scene.autoDurationValue
                    )
                    currentStageScene?.let { stageScene ->
                        saveStoryboard(StageLocation(sceneId)) {
                            storyboard.addImageSticker(sceneId, sticker)
                        }
                        val sceneStickers = stageScene.stickers.toMutableList()
                        val stickerUIModel = sticker.toUI(
                            currentSceneId,
                            stageScene.duration,
                            onStickerClick = ::onStageElementClick,
                            onStickerMoved = ::onStageElementMoved,
                            onStickerTouchAllowed = ::onStageElementTouchAllowed,
                            onStickerPropertyChanged = ::onImageStickerPropertyChanged
                        )
                        sceneStickers.add(stickerUIModel)
                        stageScene.stickers = sceneStickers
                        addSticker.value = stickerUIModel.id to currentSceneId
                        logStickerUploadAnalytics(true, storyboard.id)
                        calculateDuration()
                    }
                }
                .onError {
                    toastRes.value = R.string.core_error_loading
                    logStickerUploadAnalytics(false, storyboard.id)
                }
        }
    }

    // Adds a text sticker to the current scene with the default style, the computed font size, a
    // font matched to the text's script and the brand colours. It is saved as one undo step and
    // added to the stage model.
    fun addTextElement(text: String) {
        if (!delegate.isReady) return
        val scene = currentScene ?: return
        if (scene.isBroll()) {
            scenesToCheckBRollDuration.add(currentSceneId)
        }
        val currentScene = storyboard.scenes.firstOrNull { it.id == currentSceneId } ?: return
        val zIndex = currentScene.calculateZIndex()
        // Without a matching default style the method ends here, before anything is saved.
        val sticker = stickers.firstOrNull { it.name == storyboardParams.stageDefaultTextStyle } ?: return
        val fontSize = getFontSize(currentScene)

        val font = getFontForNewSticker(fonts, text.getUnicode(), storyboard.branding.font, storyboard.brandFont, storyboardParams.fontFallback)
        val textStyleElement = TextStyleElementModel(
            id = CompositionId(
                elementId = textStyleId(null, System.currentTimeMillis()),
                parentId = currentSceneId
            ),
            zindex = zIndex,
            compositionTiming = calculateAddedStickerTiming(currentScene, false),
            fullDuration = currentScene.autoDurationValue,
            bgAlpha = sticker.defaultBgAlpha,
            fontSize = fontSize,
            text = text,
            rect = getTextPosition(currentScene.layoutId, currentSceneId),
            align = sticker.defaultAlignment,
            fontColor = storyboard.branding.colors.secondaryColor.toValidColor(),
            bgColor = storyboard.branding.colors.defaultColor.toValidColor(),
            highlightColor = storyboardParams.textHighlightDefaultColor,
            textStyleId = sticker.name,
            font = font,
            isBrandScene = currentScene.isBrandScene(),
            isNew = true,
            isFirst = scene.textStyleElements.isEmpty()
                    || dirtyLayouts.containsKey(currentScene.layoutId)
        )

        // Undo target. For a scene without compositions it is the previous scene on the stage, or
        // the storyboard screen; otherwise it is this scene. Example: an empty scene at position 3
        // gives scene 2.
        val location: Location = if (currentScene.compositions.isEmpty()) {
            if (currentLocation != StoryboardLocation) {
                val index = (getCurrentPositionById(currentSceneId) - 1).coerceAtLeast(0)
                StageLocation(storyboard.scenes[index].id)
            } else {
                StoryboardLocation
            }
        } else {
            StageLocation(currentSceneId)
        }

        if (currentScene.compositions.isNotEmpty()) {
            logAddTextStickerClickAnalytics()
        }

        saveStoryboard(location, StageLocation(currentSceneId)) {
            storyboard.addTextStyleElement(
                currentSceneId, textStyleElement, if (font == storyboardParams.fontFallback) {
                    storyboard.branding.font
                } else {
                    font
                }
            )
        }

        val stageScene = currentStageScene ?: return
        val sceneStickers = stageScene.stickers.toMutableList()
        val stickerUiModel = textStyleElement.toUI(
            currentSceneId,
            stageScene.duration,
            orientation = storyboard.ratio.value,
            animationMinTime = stickers.getStickerStyleMinAnimation(textStyleElement.textStyleId),
            onStickerClick = ::onStageElementClick,
            onStickerDoubleClick = ::onTextStickerDoubleClick,
            onStickerMoved = ::onStageElementMoved,
            onStickerChanged = ::onTextStickerChange,
            onStickerTouchAllowed = ::onStageElementTouchAllowed
        )
        sceneStickers.add(stickerUiModel)
        stageScene.stickers = sceneStickers
        addSticker.value = stickerUiModel.id to currentSceneId

        calculateDuration()
    }

    // Assigned directly, so adding a text scene creates no undo step. The scene goes to the end or
    // to getIndexForNewScene, copies the logo watermark, is selected without smooth scroll, and
    // the text dialog opens. sceneAdded fires only when the scene was not appended.
    fun addTextScene(addAfterLast: Boolean? = null) {
        logAddTextSceneClickAnalytics(storyboard.id)
        logClickToAddScene()
        val newSceneId = generateSceneId(storyboard.id)
        val sceneListIndex = if (addAfterLast == true) storyboard.scenes.size else getIndexForNewScene()
        storyboard = storyboard.addTextScene(
            index = sceneListIndex,
            sceneId = newSceneId,
            layoutId = storyboardParams.newTextStickerLayoutId,
            duration = 3.0f,
            logoWatermarkImageSticker = getLogoWatermarkImageSticker()
        )
        updateStageScenes()
        initStoryboardScenes()
        sceneCount.value = storyboard.scenes.size
        if (addAfterLast != true) {
            sceneAdded.value = stageScenes[sceneListIndex] to sceneListIndex
        }
        val newPosition = getCurrentPositionById(newSceneId)
        selectScene(newPosition, false)
        showTextInputDialog.sendAction()
    }

    // true opens the brand scene if one exists. false opens brand settings unless an upload is
    // running.
    fun brandOutroClicked(openBrandOutroScene: Boolean) {
        logBrandOutroClicked()
        if (openBrandOutroScene) {
            val brandSceneId = storyboard.scenes.firstOrNull(SceneModel::isBrandScene)?.id ?: return
            navigateToScene.value = OpenSceneParams(brandSceneId, false)
        } else {
            if (!isSceneUploadActive()) {
                navigateToBrand()
            } else {
                showSceneCreationProgressMessage()
            }
        }
    }

    // Saved as an undo step on the storyboard screen, and both lists are rebuilt.
    fun breakARollSequence(sceneId: String) {
        saveStoryboard(StoryboardLocation) {
            storyboard.breakARollSequence(sceneId)
        }
        updateStageScenes()
        updateStoryboardScenes()
        logBreakARollSequenceAnalytics(storyboard.id)
    }

    fun calculateDurationForPreview() {
        durationCalculator.calculate(storyboard, true)
    }

    fun changeAspectRatio(ratio: AspectRatio?) {
        withNonCancellableLoading {
            applyAspectRatio(ratio)
        }
    }

    // Runs under the blocking overlay; fromStoryboard is passed through to the brand change.
    fun changeBrand(brand: BrandInfoModel, fromStoryboard: Boolean) {
        withNonCancellableLoading {
            changeBrand(fromStoryboard = fromStoryboard, brand = brand)
        }
    }

    // The old colours are normalised and lowercased before they go to changeBrandColors with the
    // new set. Every stage model is then rebuilt so each sticker picks up the colours.
    fun changeBrandColors(nextBrandColors: ColorsModel) {
        val colorsModel = storyboard.branding.colors.copy(
            defaultColor = storyboard.branding.colors.defaultColor.toValidColor().lowercase(),
            primaryColor = storyboard.branding.colors.primaryColor.toValidColor().lowercase(),
            secondaryColor = storyboard.branding.colors.secondaryColor.toValidColor().lowercase()
        )
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.changeBrandColors(colorsModel, nextBrandColors)
        }
        stageScenes = storyboard.scenes.map { scene ->
            scene.generateStageScene()
        }
        stageSceneListUpdated.sendAction()
        brandColorsUpdated.value = Unit
        updateTimeline.sendAction()

        logChooseColorsAnalytics()
    }

    // Saved as an undo step at the current scene and logged.
    fun changeImageElementBgColor(elementId: String, color: String) {
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.changeImageElementBgColor(
                elementId,
                currentSceneId,
                color
            )
        }
        logClickToFillMediaBackground(vsid = vsid)
    }

    // Saved at the given scene, followed by a duration recalculation and a log.
    fun changeImageStickerAnimation(
        elementId: String,
        sceneId: String,
        animation: StickerAnimation,
    ) {

        saveStoryboard(
            StageLocation(sceneId),
        ) {
            storyboard.changeAnimationImageSticker(elementId, sceneId, animation)
        }

        calculateDuration()

        logStickerAnimationAnalytics(animation, storyboard.id)
    }

    // Logged before the opacity change is saved as an undo step.
    fun changeImageStickerBgAlpha(
        elementId: String,
        sceneId: String,
        opacity: Int,
    ) {

        logStickerOpacityAnalytics(storyboard.id)

        saveStoryboard(
            StageLocation(sceneId),
        ) {
            storyboard.changeBgAlphaImageSticker(elementId, sceneId, opacity)
        }

    }

    fun clearUnsavedChanges() {
        delegate.clearUnsavedChanges()
    }

    // Acts only on the selected element, and only on videos and images. The domain scene gets a
    // new id and A-roll links move from the old id to the new one. The stage mirrors that, the
    // duration is recalculated and the bottom controls close.
    fun deleteCompositionElement(elementId: String) {
        if (currentSelectedElement?.id == elementId) {
            val currentElement = currentSelectedElement ?: return
            when (currentElement.type) {
                CompositionType.VIDEO_ELEMENT -> {
                    val newSceneId = generateSceneId(storyboard.id)
                    saveStoryboard(
                        StageLocation(currentSceneId)
                    ) {
                        storyboard.deleteVideoElement(
                            elementId,
                            currentSceneId,
                            newSceneId,
                            storyboardParams.newTextStickerLayoutId
                        ).updateAroll(currentSceneId, newSceneId)
                    }
                    deleteCompositionFromScene(elementId, newSceneId)
                    calculateDuration()
                    onDoneStageBottomControlsClicked(true)
                }
                CompositionType.IMAGE_ELEMENT -> {
                    val newSceneId = generateSceneId(storyboard.id)
                    saveStoryboard(
                        StageLocation(currentSceneId)
                    ) {
                        storyboard.deleteImageElement(
                            elementId,
                            currentSceneId,
                            newSceneId,
                            storyboardParams.newTextStickerLayoutId
                        ).updateAroll(currentSceneId, newSceneId)
                    }
                    deleteCompositionFromScene(elementId, newSceneId)
                    calculateDuration()
                    onDoneStageBottomControlsClicked(true)
                }
                else -> return
            }
        }
    }

    // Copies the selected text or image sticker; other types are ignored.
    fun copySticker() {
        currentSelectedElement?.let {
            if (it is TextStyleStickerUIModel) {
                copyTextStyleElement(it)
            } else if (it is ImageStickerStickerUIModel) {
                copyImageSticker(it)
            }
        }
    }

    // Saved on the storyboard screen, and the slide thumbnail is refreshed.
    fun changeStyle(
        styleId: Int,
        styleIcon: String,
        slideThumb: String?,
    ) {
        saveStoryboard(
            StoryboardLocation
        ) {
            storyboard.changeStyle(styleId, styleIcon, slideThumb)
        }
        updateStyleSlideThumb.sendAction()
    }

    // Swaps z-index with the neighbour in stage order. Nothing happens at either end or when the
    // neighbour's z order is disabled. Example: selected z 3 with a neighbour of z 4 above gives 4
    // and 3. The list is re-sorted, saved as an undo step, and the button states are refreshed.
    fun changeZIndex(isUp: Boolean) {
        val currentElement = currentSelectedElement ?: return
        val scene = currentStageScene ?: return
        val currentPosition = scene.stickers.indexOfFirst { it.id == currentElement.id }
        if (currentPosition < 0) return
        val newPosition = if (isUp) {
            if (currentPosition == scene.stickers.size - 1) return
            currentPosition + 1
        } else {
            if (currentPosition == 0) return
            currentPosition - 1
        }
        val switchedItem: StickerUIModel = scene.stickers[newPosition]
        if (switchedItem.isZOrderDisabled()) return
        // The selected sticker and its neighbour swap their z-index values
        val changedZIndex = ZIndexChanged(switchedItem.id, currentElement.zindex)
        val selectedZIndex = ZIndexChanged(currentElement.id, switchedItem.zindex)

        val copy = scene.stickers.toMutableList()
        copy[newPosition].zindex = changedZIndex.zIndex
        copy[newPosition].zIndexChanged.value = copy[newPosition].zindex
        copy[currentPosition].zindex = selectedZIndex.zIndex
        copy[currentPosition].zIndexChanged.value = copy[currentPosition].zindex

        scene.stickers = copy.sortedBy { it.zindex }

        val zIndexList = listOf(
            changedZIndex,
            selectedZIndex
        )
        if (zIndexList.isEmpty()) return
        saveStoryboard(
            StageLocation(
                this.currentSceneId
            )
        ) {
            storyboard.changeZIndex(
                this.currentSceneId,
                zIndexList
            )
        }

        timelineZIndexChanged.value = scene.stickers.map { it.id }
        toolbarZIndexEnabled.value = zIndexChangeAllowed(currentElement)
    }

    // Saved as an undo step at the current scene.
    fun changeTextStyleAlign(
        elementId: String,
        align: String,
    ) {
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeTextStyleAlign(
                elementId,
                currentSceneId,
                align
            )
        }
    }

    // Colour and opacity are saved together as one undo step at the current scene.
    fun changeTextStyleBgColor(
        elementId: String,
        color: String,
        opacity: Int,
    ) {
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeTextStyleBgColor(
                elementId,
                currentSceneId,
                color,
                opacity
            )
        }
    }

    fun changeTextStyleElementOpacity(
        elementId: String,
        opacity: Int,
    ) {
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeOpacityTextStyleElement(
                elementId,
                currentSceneId,
                opacity
            )
        }
    }

    fun changeTextStyleFontColor(
        elementId: String,
        color: String,
    ) {

        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeTextStyleFontColor(
                elementId,
                currentSceneId,
                color
            )
        }
    }

    fun changeTextStyleHighlightColor(
        elementId: String,
        color: String,
    ) {

        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeTextStyleHighlightColor(
                elementId,
                currentSceneId,
                color
            )
        }
    }

    // Saved at the current scene and logged as a media background fill.
    fun changeVideoElementBgColor(
        elementId: String,
        color: String,
    ) {

        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.changeVideoElementBgColor(
                elementId,
                currentSceneId,
                color
            )
        }

        logClickToFillMediaBackground(vsid)
    }

    fun changeVideoElementMuted(
        muted: Boolean,
        elementId: String,
    ) {
        // Updates the muted flag on the selected object when it is the element being muted.
        if (currentSelectedElement?.id == elementId) {
            (this.currentSelectedElement as VideoStickerUIModel).muted = muted
        }

        // Muting the video element mutes the current scene
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            storyboard.muteScene(currentSceneId, muted)
        }
    }

    // Saved as an undo step at the given location.
    fun changeSceneMuted(muted: Boolean, sceneId: String, from: Location) {
        saveStoryboard(from) {
            storyboard.muteScene(sceneId, muted)
        }
    }

    // Hides or shows the scene together with all its B-rolls in one undo step, then updates the
    // stage flags, the lists and the duration.
    fun changeSceneHidden(hidden: Boolean, sceneId: String = currentSceneId, from: Location = StageLocation(sceneId)) {

        val scenesToHide = mutableListOf<String>()

        val scene = storyboard.scenes.firstOrNull { it.id == sceneId } ?: return

        scene.findAllBRolls()?.forEach { ui ->
            scenesToHide.add(ui.id)
        }

        scenesToHide.add(sceneId)

        val uisScenes = storyboard.scenes.toUI(isBrandOutroEnabled())

        val sceneUIModel = uisScenes.firstOrNull { it.id == sceneId }

        // Showing a B-roll again also shows its A-roll
        if (!hidden && sceneUIModel != null && sceneUIModel.isBroll) {
            storyboard.scenes.firstOrNull { it.id == sceneUIModel.aRoll }?.let {
                scenesToHide.add(it.id)
            }
        }

        saveStoryboard(from) {
            storyboard.hideScenes(scenesToHide, hidden)
        }

        scenesToHide.forEach { sceneId ->
            val index = stageScenes.indexOfFirst { it.id == sceneId }
            stageScenes[index].isHidden = hidden
        }

        updateStoryboardScenes()

        calculateDuration()

        isHidden.value = Pair(scenesToHide, hidden)
    }

    fun changeSound(track: TrackUIModel) {
        saveStoryboard(StoryboardLocation) {
            storyboard.changeSound(track.toDomain())
        }
    }

    // Assigned directly, so no undo step is created. The position is read before deletion, and the
    // scene before it is selected afterwards.
    fun deleteEmptyScene(sceneId: String) {
        val position = getCurrentPositionById(sceneId)
        storyboard = storyboard.deleteScene(sceneId)
        stageScenes = stageScenes.toMutableList().apply {
            removeAt(position)
        }
        sceneCount.value = storyboard.scenes.size
        stageSceneListUpdated.sendAction()
        selectScene((position - 1).coerceAtLeast(0), true)
        calculateDuration()
    }

    // A preparing scene cancels its upload and returns without changing the selection. Otherwise
    // the adjusted list is saved, the scene and its B-rolls leave the stage, and a position is
    // chosen. Example: deleting the selected scene at 3 selects 2. Deleting another scene re-looks
    // the current one up by id. The result is capped at the last index.
    fun deleteScene(sceneId: String = currentSceneId, from: Location = StageLocation(sceneId)) {
        var position: Int? = null

        storyboard.scenes.find { it.id == sceneId }?.apply {
            /* scene on prepare */
            val state = preparingState
            if (state != null) {
                sceneCreator.cancelMedia(state)
                historyIterator.onPreparingSceneRemoved(id)
                return
            } else {
                val toRemove = mutableListOf<String>()
                findAllBRolls()?.let { bRolls ->
                    bRolls.forEach { toRemove.add(it.id) }
                }
                getSceneListAfterArollDelete(sceneId)?.apply {
                    saveStoryboard(from) { storyboard.updateScenes(this) }
                }
                toRemove.add(sceneId)

                stageScenes = stageScenes.toMutableList().apply {
                    val idList = toRemove
                    for (scene in idList) {
                        removeAll { it.id == scene }
                    }
                }
                sceneCount.value = stageScenes.size
                updateStoryboardScenes()
                stageSceneListUpdated.sendAction()
                calculateDuration()

                position = if (sceneId != currentSceneId) {
                    // if it's another scene deleted than selected one, get a new position for the selected
                    getCurrentPositionById(currentSceneId)
                } else {
                    // the selected scene was deleted: step back to the previous one, if any
                    currentSceneIndex.value?.position?.let {
                        if (it > 0) it - 1 else it
                    }
                }
            }
        } ?: return
        selectScene(
            position.let {
                when {
                    it != null && it < storyboard.scenes.size -> it
                    else -> storyboard.scenes.size - 1
                }
            },
            true
        )
        logDeleteScene()
    }

    // The stage model changes first, then the domain delete is saved as an undo step.
    fun deleteTextStyleElement() {
        (currentSelectedElement)?.let {
            currentStageScene?.stickers?.toMutableList()?.let { stickers ->
                stickers.remove(it)
                currentStageScene?.stickers = stickers
                deleteSticker.value = it.id to currentSceneId
                hideAllInspectors()
                saveStoryboard(StageLocation(currentSceneId)) {
                    storyboard.deleteTextStyleElement(it.id, it.sceneId)
                }
                calculateDuration()
            }
        }
    }

    // Same order as the text delete, with the domain delete using currentSceneId as the scene.
    fun deleteImageSticker() {
        (currentSelectedElement)?.let {
            currentStageScene?.stickers?.toMutableList()?.let { stickers ->
                stickers.remove(it)
                currentStageScene?.stickers = stickers
                deleteSticker.value = it.id to currentSceneId
                hideAllInspectors()
                saveStoryboard(StageLocation(currentSceneId)) {
                    storyboard.deleteImageSticker(it.id, currentSceneId)
                }
                calculateDuration()
            }
        }
    }

    // Unchecks every item and republishes the selection without the brand scene.
    fun dismissMultiSelect() {
        bRollScenes.value?.forEach { sItem ->
            sItem.sceneModel.checked = false
        }
        multiSelectScenes.value = bRollScenes.value?.filter { it !is BRollItem.BrandScene }?.map { it.sceneModel }
    }

    fun dispatchNextOverlay() {
        stageOverlayStore.dispatchNextOverlay()
    }

    // Works only for scenes outside A-roll sequences. The copy goes right after the original with
    // a unique id, duplicate__ being prepended as often as needed, and its sticker ids get the
    // same prefix. It keeps an A-roll id only when it can be an A-roll. Example: for id s with
    // duplicate__s taken, the copy is duplicate__duplicate__s.
    fun duplicateScene(sceneId: String = currentSceneId, from: Location = StageLocation(sceneId)) {
        var scene = storyboard.scenes.find { it.id == sceneId } ?: return

        if (!scene.isAroll && !scene.isBRoll(storyboard.scenes)) {

            val attachedId = scene.id
            val indexOfClicked = storyboard.scenes.indexOf(scene) + 1

            // indexOf + 1 is 0 only when the scene is not in the list.
            if (indexOfClicked <= 0) return

            logClickDuplicateMenuItem(scene)

            var newAttachedId: String = "duplicate__$attachedId"
            var newSceneId = "duplicate__"

            // find a unique id
            while (storyboard.scenes.any { it.id == newAttachedId }) {
               newAttachedId = "duplicate__$newAttachedId"
               newSceneId = "duplicate__$newSceneId"
            }

            scene = scene.copy(
                id = newAttachedId,
                aRollId = if (scene.canBeARoll) "aroll_$newAttachedId" else null,
                textStyleElements = scene.textStyleElements.map { sticker ->
                    sticker.copy(id = CompositionId("$newSceneId${sticker.id.elementId}", newAttachedId))
                },
                imageStickerElements = scene.imageStickerElements.map { sticker ->
                    sticker.copy(id = CompositionId("$newSceneId${sticker.id.elementId}", newAttachedId))
                }
            )

            val copyScenes = storyboard.scenes.toMutableList()

            val newLocation =
                if (from == StoryboardLocation){StoryboardLocation} else StageLocation(newAttachedId)

            saveStoryboard(from, newLocation) {
                copyScenes.add(indexOfClicked, scene)
                storyboard.updateScenes(copyScenes)
            }
            duplicateLayouts(attachedId, newAttachedId)

            initStoryboardScenes()

            stageScenes = stageScenes.toMutableList().apply {
                add(indexOfClicked, scene.generateStageScene())
            }
            sceneCount.value = storyboard.scenes.size
            if (from == StoryboardLocation) {
               currentSceneIndex.value = SceneScroll(indexOfClicked, false)
            } else {
                sceneAdded.value = Pair(stageScenes[indexOfClicked], indexOfClicked)
                selectScene(indexOfClicked, false)
            }

            calculateDuration()

        } else {
            toastRes.value = R.string.core_scene_aroll_broll_duplicate_disabled_message
        }
    }

    // Dispatches by type; media elements are ignored.
    fun duplicateSticker() {
        currentSelectedElement?.apply {
            when (this) {
                is TextStyleStickerUIModel -> duplicateTextStyleElement(this)
                is ImageStickerStickerUIModel -> duplicateImageSticker(this)
                else -> {}
            }
        }
    }

    /**
     * Apply new text to current selected sticker
     */
    fun editTextElement(text: String) {
        (currentSelectedElement as? TextStyleStickerUIModel)?.apply {
            // The font is chosen again for the script of the new text, and the sticker refreshes
            // with TEXT.
            this.text.current = text
            this.font.current = getFontForNewSticker(
                fonts,
                text.getUnicode(),
                storyboard.branding.font,
                storyboard.brandFont,
                storyboardParams.fontFallback
            )
            updateTimelineSticker.value = text
            this.refreshSticker.value = TextStickerSaveOption.TEXT
        }
    }

    // Toggles the flag on the selected sticker, saves it, and logs only when the flip is turned
    // on.
    fun flipImageStickerHorizontal(elementId: String) {
        (currentSelectedElement as? ImageStickerStickerUIModel)?.apply {
            this.flip = this.flip.copy(horizontal = !this.flip.horizontal)
            flipChanged.value = this.flip
            saveStoryboard(StageLocation(sceneId)) {
                storyboard.changeImageStickerFlipHorizontal(elementId, sceneId, this.flip.horizontal)
            }
            if (this.flip.horizontal) logStickerFlipAnalytics("horizontal", storyboard.id)
        }
    }

    fun flipImageStickerVertical(elementId: String) {
        (currentSelectedElement as? ImageStickerStickerUIModel)?.apply {
            this.flip = this.flip.copy(vertical = !this.flip.vertical)
            flipChanged.value = this.flip
            saveStoryboard(StageLocation(sceneId)) {
                storyboard.changeImageStickerFlipVertical(elementId, sceneId, this.flip.vertical)
            }
            if (this.flip.vertical) logStickerFlipAnalytics("vertical", storyboard.id)
        }
    }

    // Only the first scene is searched for the logo.
    fun getBrandLogoUrl(): String {
        return storyboard.scenes.firstOrNull()?.imageStickerElements?.find {
            it.isBrandLogoWatermark()
        }?.url.orEmpty()
    }

    // Stage model whose id equals currentSceneId, or null.
    val currentStageScene: EditorStageUIModel?
        get() = stageScenes.firstOrNull { it.id == currentSceneId }

    // Scenes whose first stage sticker is a video get the full default range; others use
    // getNotVideoSceneDurationRange.
    val sceneDurationRange: SceneDurationRange
        get() = currentStageScene?.takeIf { stageScene ->
            stageScene.stickers?.firstOrNull() is VideoStickerUIModel
        }?.let {
            SceneDurationRange(
                from = storyboardParams.minSceneDuration,
                to = storyboardParams.maxSceneDuration
            )
        } ?: getNotVideoSceneDurationRange(currentSceneId)

    val currentScene: SceneModel?
        get() = storyboard.scenes.firstOrNull {
            it.id == currentSceneId
        }

    val overlayState get() = stageOverlayStore.overlayState

    // Dirty layouts recorded for the current scene, keyed by layout id.
    val dirtyLayouts: Map<String, List<TextStyleElementModel>>
        get() {
            val dirtyScenes = storyboard.autoDesignerState.dirtyScenes
            return dirtyScenes[currentScene?.id] ?: emptyMap()
        }

    val storyboardTemplateId: Int?
        get() = storyboard.templateId

    // Null before the storyboard is ready.
    val videoElement: VideoElementModel?
        get() = if (!delegate.isReady) null else currentScene?.videoElements?.firstOrNull()

    // A missing id gives 0.
    fun getCurrentPositionById(sceneId: String): Int {
        val position = storyboard.scenes.indexOfFirst { sceneId == it.id }
        return max(0, position)
    }

    fun getLayouts(sceneId: String?): List<LayoutModel> {
        return sceneId?.let { layouts[it] }.orEmpty()
    }

    // Toggles between removing and restoring the background of the element, then updates the
    // selected element's layers.
    fun handleRemoveOrRestoreBackground(elementId: String) {
        val element = storyboard.findWithLayersOrNull(elementId) ?: return
        val layers = element.layers

        // Existing layers that do not allow effects stop here; an element without layers
        // continues.
        if (layers != null && !layers.canAddBackgroundEffects) return

        // restores the background when it was removed, removes it otherwise
        val desired = if (layers?.didRemoveBackground == true) BackgroundEffect.NONE else BackgroundEffect.REMOVED

        logClickToRemoveOrRestoreBackground(vsid = vsid, desired)
        handleEffectAddition(element, desired) {
            (currentSelectedElement as? SupportsBackgroundEffects)?.compositionLayers = it
        }
    }

    // Splitting is disabled with no current scene, for an A-roll or B-roll, or with the needle
    // within minSceneDuration of either end. Example with duration 5 and min 1: needle 0.8 or 4.2
    // disables it, 2.5 enables it. The value is written only when it changes.
    fun handleSceneSplitDisabledState(duration: Float) {
        val currentScene = currentScene
        val splitDisabled = currentScene == null || currentScene.isAroll || currentScene.isBroll()
                || needleTimePosition <= storyboardParams.minSceneDuration
                || duration - needleTimePosition <= storyboardParams.minSceneDuration

        currentStageScene?.apply {
            if (eventSplitDisabled.value != splitDisabled) {
                eventSplitDisabled.value = splitDisabled
            }
        }
    }

    fun hasElement() = currentSelectedElement != null

    fun hasUnsavedChanges() = delegate.hasUnsavedChanges()

    // Closes every inspector; unselectElement decides whether the selected element also loses its
    // selection.
    fun hideAllInspectors(unselectElement: Boolean = true) {
        hideInspector()
        hideDesignMenu()
        onDoneStageBottomControlsClicked(unselectElement = unselectElement)
        if (activityShowInspectorMenu.value == true) {
            activityShowInspectorMenu.value = false
        }
        stageSelected.value = false
    }

    private val storyboardAnalytics: StoryboardAnalyticsImpl get() = analyticsDelegate

    fun isProLabel(): LiveData<Boolean> = isProLabel

    fun isWysiwygEnabled(): Boolean = wysiwygFeatureManager.isWysiwygEnabled()

    fun isBrandOutroEnabled() = storyboard.scenes.any { it.isBrandScene() }

    fun isBrandLogoEnabled() = storyboard.scenes.any { scene ->
        scene.imageStickerElements.any { it.isBrandLogoWatermark() }
    }

    fun isGlobalInspectorContent() = inspectorMenuContent.value is GlobalInspectorContent

    // No-op when not shown. It clears ratio editing, the reopen type and the tab position.
    fun hideInspector() {
        if (showInspectorMenu.value != true) {
            return
        }
        if (isAspectRatioEditing.value == true) {
            isAspectRatioEditing.value = false
        }
        reopenInspectorType = null
        showInspectorMenu.value = false
        inspectorMenuTabsPosition = 0
    }

    // Also forgets a pending reopen, so the colour inspector is not restored later.
    fun hideDesignMenu() {
        if (showDesignMenu.value == true) {
            designInspectorOpened = false
            reopenInspectorType = null

            showDesignMenu.value = false
        }
    }

    fun initSceneCreatorUpdates() {
        // Preview is enabled once durations are calculated and no scene upload is running
        enablePreview = mergeBooleanLiveData(
            durationCalculator.isCalculated,
            TransformLiveData(sceneCreator.isActive) { active: Boolean -> !active }
        )
    }

    // Rebuilds the B-roll items from the current scenes and branding.
    fun initStoryboardScenes() {
        bRollScenes.value = storyboard.scenes
            .toUI(isBrandOutroEnabled())
            .toBRollItems(
                brandingColorsModel = storyboard.branding.colors,
                themeSlideThumb = storyboard.themeSlideThumb,
                brandInfoModel = brandingInfo.value,
                isBrandOutroEnabled = isBrandOutroEnabled()
            )
    }

    fun isCurrentSceneHidden(): Boolean =
        storyboard.scenes.firstOrNull { it.id == currentSceneId }?.hidden ?: false

    // An unknown state counts as inactive.
    fun isSceneUploadActive() = sceneCreator.isActive.value ?: false

    fun isEditorBlocked() = isEditorBlocked

    fun isStoryboardReady() = delegate.isReady

    // A plain reload happens directly; every other case runs under the loading indicator
    @Suppress("LongMethod")
    fun loadStoryboard() {
        val load: suspend () -> Unit = when {
            // The local model already holds this vsid, so it is initialised again and the load
            // pipeline runs on it.
            checkLocalVersionFirst && delegate.isReady && storyboard.id == vsid -> suspend {
                initNewStoryboard(storyboard)
                updateDataAfterLoad(storyboard)
            }

            // Conversion replaces opening the editor: success goes to preview, failure raises
            // convertError.
            canConvertToStoryboard -> suspend {
                val result = storyboardRepository.convertStoryboard(vsid)
                if (result.isSuccess) {
                    result.getOrThrow()
                    navigateToPreview.value = draftsCreationManager.shouldOpenRenderingScreen()
                }
                if (result.isFailure) {
                    result.errorOrThrow()
                    convertError.sendAction()
                }
            }

            // With no local copy or nothing unsaved, a plain reload runs, outside the loading
            // wrapper below.
            !delegate.isReady || !hasUnsavedChanges() -> {
                reloadStoryboard()
                return
            }

            else -> suspend checkActual@{
                // With unsaved local edits, the server version is checked first. An outdated copy
                // opens a dialog, and server or network errors show their dialogs. Otherwise the
                // local model is installed with fresh history whose undo location is its first
                // scene.
                val result = storyboardRepository.hasActualVersion(storyboard)
                if (result.isSuccess) {
                    if (!result.getOrThrow()) {
                        outdatedVersionDialog.value = Unit
                        return@checkActual
                    }
                } else {
                    when (result.errorOrThrow()) {
                        is StoryboardRepository.Error.ServerError -> showServerError()
                        is StoryboardRepository.Error.NetworkError -> showNetworkError()
                        else -> Unit
                    }
                    return@checkActual
                }

                synchronized(storyboard) {
                    historyIterator.clear()
                    historyIterator.add(
                        History(
                            storyboard = storyboard,
                            undoLocation = StageLocation(storyboard.scenes.first().id)
                        )
                    )
                    delegate.originStoryboardHash = storyboard.hashCode()
                    initNewStoryboard(storyboard)
                }

                updateDataAfterLoad(storyboard)
            }
        }
        withLoading { load() }
    }

    fun logAddMediaSceneClickAnalytics(vsid: String) =
        storyboardAnalytics.logAddMediaSceneClickAnalytics(vsid)

    fun logAddTextSceneClickAnalytics(vsid: String) =
        storyboardAnalytics.logAddTextSceneClickAnalytics(vsid)

    fun logAddTextStickerClickAnalytics() =
        storyboardAnalytics.logAddTextStickerClickAnalytics()

    fun logAutoDurationAnalytics(isAuto: Boolean) =
        storyboardAnalytics.logAutoDurationAnalytics(isAuto)

    fun logBreakARollSequenceAnalytics(id: String) =
        storyboardAnalytics.logBreakARollSequenceAnalytics(id)

    fun logChangeDropShadow(
        vsid: String,
        shadowType: String
    ) = storyboardAnalytics.logChangeDropShadow(vsid, shadowType)

    fun logChooseColorsAnalytics() =
        storyboardAnalytics.logChooseColorsAnalytics()

    fun logClickDoneOnBackgroundEffectModal(
        vsid: String,
        content: InspectorContent?
    ) = storyboardAnalytics.logClickDoneOnBackgroundEffectModal(vsid, content)

    fun logClickDuplicateMenuItem(
        vsid: String,
        sceneType: SceneType,
        sceneDuration: Float,
        numberOfBRolls: Int,
        numberOfStickers: Int
    ) {
        storyboardAnalytics.logClickDuplicateMenuItem(
            vsid,
            sceneType,
            sceneDuration,
            numberOfBRolls,
            numberOfStickers
        )
    }

    fun logClickEditorOpeningErrorDialog(
        vsid: String,
        ctaText: String,
        triggerText: String
    ) {
        storyboardAnalytics.logClickEditorOpeningErrorDialog(vsid, ctaText, triggerText)
    }

    fun logClickOnAutoDuration(
        vsid: String,
        isEnabled: Boolean
    ) = storyboardAnalytics.logClickOnAutoDuration(vsid, isEnabled)

    fun logClickOnBackgroundEffect(
        vsid: String,
        element: WithCompositionLayers,
        effect: BackgroundEffect
    ) = storyboardAnalytics.logClickOnBackgroundEffect(vsid, element, effect)

    fun logClickOnEllipsesEvent(
        vsid: String,
        location: String
    ) = storyboardAnalytics.logClickOnEllipsesEvent(vsid, location)

    fun logClickSplitMenuItem(
        vsid: String,
        sceneType: SceneType,
        enabled: Boolean,
        sceneDuration: Float,
        timelinePosition: Float,
        hasBRolls: Boolean
    ) {
        storyboardAnalytics.logClickSplitMenuItem(
            vsid,
            sceneType,
            enabled,
            sceneDuration,
            timelinePosition,
            hasBRolls
        )
    }

    fun logClickToAddScene() =
        storyboardAnalytics.logClickToAddScene()

    fun logClickToCloseEditor(
        vsid: String,
        hasChanges: Boolean,
        isTemplate: Boolean
    ) = storyboardAnalytics.logClickToCloseEditor(vsid, hasChanges, isTemplate)

    fun logClickToDragOverlayOnTimeline(vsid: String) =
        storyboardAnalytics.logClickToDragOverlayOnTimeline(vsid)

    fun logClickToDragTrimmerHandle(vsid: String) =
        storyboardAnalytics.logClickToDragTrimmerHandle(vsid)

    fun logClickToFillMediaBackground(vsid: String) =
        storyboardAnalytics.logClickToFillMediaBackground(vsid)

    fun logClickToHideScene(
        location: String,
        vsid: String
    ) = storyboardAnalytics.logClickToHideScene(location, vsid)

    fun logClickToOpenBackgroundEffectModal(vsid: String) =
        storyboardAnalytics.logClickToOpenBackgroundEffectModal(vsid)

    fun logClickToOpenFormatModal(vsid: String) =
        storyboardAnalytics.logClickToOpenFormatModal(vsid)

    fun logClickToOpenLayoutModal(vsid: String) =
        storyboardAnalytics.logClickToOpenLayoutModal(vsid)

    fun logBrandOutroClicked() =
        storyboardAnalytics.logBrandOutroClicked()

    // Logged with the bottom actions bar as location.
    fun logClickOnEllipsesMenu() {
        logClickOnEllipsesEvent(vsid, CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value)
    }

    // Sends at most once after each logged error view.
    fun logClickEditorOpeningErrorDialog(
        ctaText: String,
        triggerText: String
    ) {
        if (allowSendEditorErrorDialogClickEvent) {
            allowSendEditorErrorDialogClickEvent = false
            logClickEditorOpeningErrorDialog(vsid, ctaText, triggerText)
        }
    }

    fun logClickToOpenStickerModal(vsid: String) = analyticsDelegate.logClickToOpenStickerModal(vsid)

    fun logClickToOpenStyleModal(vsid: String) = analyticsDelegate.logClickToOpenStyleModal(vsid)

    fun logClickToPlaySceneEvent(vsid: String, isPlay: Boolean, totalScenes: Int) = analyticsDelegate.logClickToPlaySceneEvent(vsid, isPlay, totalScenes)

    fun logClickToRemoveOrRestoreBackground(vsid: String, desired: BackgroundEffect) = analyticsDelegate.logClickToRemoveOrRestoreBackground(vsid, desired)

    // Explicit override that forwards unchanged to analyticsDelegate.
    override fun logClickToSwitchScenes(vsid: String, switchType: String, compositionType: String?, isImageFromSource: Boolean?, isVideoFromSource: Boolean?, time: Float, isFirstTime: Boolean) {
        analyticsDelegate.logClickToSwitchScenes(vsid, switchType, compositionType, isImageFromSource, isVideoFromSource, time, isFirstTime)
    }

    fun logClickedOnUnsavedDialog(vsid: String, clicked: Boolean) = analyticsDelegate.logClickedOnUnsavedDialog(vsid, clicked)

    fun logDeleteScene() = analyticsDelegate.logDeleteScene()

    fun logDurationAnalytics(seconds: Float) = analyticsDelegate.logDurationAnalytics(seconds)

    fun logEditorShowAnalytics(storyboard: StoryboardModel) = analyticsDelegate.logEditorShowAnalytics(storyboard)

    fun logHasBRollPotentialScene(vsid: String, trigger: String) = analyticsDelegate.logHasBRollPotentialScene(vsid, trigger)

    fun logMoveIntoBRollEvent(vsid: String) = analyticsDelegate.logMoveIntoBRollEvent(vsid)

    fun logMoveMediaItemOnScene(vsid: String, itemType: String) = analyticsDelegate.logMoveMediaItemOnScene(vsid, itemType)

    fun logOpenLayoutModal() = logClickToOpenLayoutModal(vsid)

    // Skipped before the storyboard is ready.
    fun logPlayPause(isPlay: Boolean) {
        if (!delegate.isReady) {
            return
        }
        logClickToPlaySceneEvent(vsid, isPlay, storyboard.scenes.size)
    }

    fun logRatioOpenAnalytics(ratio: AspectRatio, vsid: String) = analyticsDelegate.logRatioOpenAnalytics(ratio, vsid)

    fun logReorderEvent(sceneType: String, isCreatingNewSequence: Boolean, isBreakingSequence: Boolean) = analyticsDelegate.logReorderEvent(sceneType, isCreatingNewSequence, isBreakingSequence)

    fun logSavePreviewAnalytics(vsid: String) = analyticsDelegate.logSavePreviewAnalytics(vsid)

    fun logScaleMediaOnScene(vsid: String, itemType: String, scalePercent: Int, scaledTo: String?) {
        analyticsDelegate.logScaleMediaOnScene(vsid, itemType, scalePercent, scaledTo)
    }

    fun logSelectLayout(id: String) = analyticsDelegate.logSelectLayout(id)

    fun logStickerAnimationAnalytics(animation: StickerAnimation, vsid: String) = analyticsDelegate.logStickerAnimationAnalytics(animation, vsid)

    fun logStickerFlipAnalytics(flip: String, vsid: String) = analyticsDelegate.logStickerFlipAnalytics(flip, vsid)

    fun logStickerOpacityAnalytics(vsid: String) = analyticsDelegate.logStickerOpacityAnalytics(vsid)

    fun logStickerRotateAnalytics(isViaSlider: Boolean, vsid: String) = analyticsDelegate.logStickerRotateAnalytics(isViaSlider, vsid)

    fun logStickerScaleAnalytics(isViaSlider: Boolean, vsid: String) = analyticsDelegate.logStickerScaleAnalytics(isViaSlider, vsid)

    fun logStickerUploadAnalytics(vsid: String) = analyticsDelegate.logStickerUploadAnalytics(vsid)

    fun logStickerUploadAnalytics(isSuccess: Boolean, vsid: String) = analyticsDelegate.logStickerUploadAnalytics(isSuccess, vsid)

    fun logSwitchAudioInSceneEvent(vsid: String, isEnabled: Boolean) = analyticsDelegate.logSwitchAudioInSceneEvent(vsid, isEnabled)

    // Logs scene-switch timing with the composition type and whether the media came from the local
    // cache. switchType becomes click after each call.
    fun logTimelineLoadingTime(loadTime: Float) {
        currentScene?.let { scene ->
            when (scene.type) {
                SceneType.VIDEO -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id,
                        switchType = switchType,
                        compositionType = "video",
                        isVideoFromSource = isLoadedFromSource(scene.videoElements.firstOrNull()?.sourceHash),
                        time = loadTime,
                        isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }

                SceneType.IMAGE -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id,
                        switchType = switchType,
                        compositionType = "image",
                        isImageFromSource = isLoadedFromSource(scene.imageElements.firstOrNull()?.sourceHash),
                        time = loadTime,
                        isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }

                else -> {
                    logClickToSwitchScenes(
                        vsid = storyboard.id, switchType = switchType, time = loadTime, isFirstTime = localMediaCache.isShownForFirstTime(scene.id)
                    )
                }
            }
            switchType = "click"
        }
    }

    fun logUserFinishedCreation(vsid: String) = analyticsDelegate.logUserFinishedCreation(vsid)

    fun logViewBackgroundEffectsOptions(vsid: String, element: StickerUIModel?) = analyticsDelegate.logViewBackgroundEffectsOptions(vsid, element)

    fun logViewDuplicateMenuItem(vsid: String, enabled: Boolean) = analyticsDelegate.logViewDuplicateMenuItem(vsid, enabled)

    fun logViewDuplicateMenuItem(enabled: Boolean) = logViewDuplicateMenuItem(storyboard.id, enabled)

    fun logViewEditorOpeningError(vsid: String, error: StoryboardRepository.Error) = analyticsDelegate.logViewEditorOpeningError(vsid, error)

    // The value sent is true only for a scene outside A-roll sequences whose stage state allows
    // splitting.
    fun logViewSplitMenuItem() {
        val currentScene = currentScene ?: return

        val eventSplitDisabled = !currentScene.isAroll &&
                !currentScene.isBRoll(storyboard.scenes) &&
                currentStageScene?.eventSplitDisabled?.value == false

        logViewSplitMenuItem(storyboard.id, eventSplitDisabled)
    }

    fun logViewSplitMenuItem(vsid: String, enabled: Boolean) = analyticsDelegate.logViewSplitMenuItem(vsid, enabled)

    fun logViewUnsavedDialog(vsid: String) = analyticsDelegate.logViewUnsavedDialog(vsid)

    // Deletes the checked scenes in one undo step. If the current scene survived, its position is
    // recomputed. Otherwise the old position drops by 1 plus one per other checked scene. Example:
    // scenes 0–4 with current 3 and scene 1 checked give 3 − 2 = 1.
    fun multiSelectDelete() {
        val currentPosition = getCurrentPositionById(currentSceneId)
        bRollScenes.value?.let { bRollScenes ->
            saveStoryboard(StoryboardLocation) {
                storyboard.deleteScenes(bRollScenes.filter { it.sceneModel.checked }.map { it.sceneModel.id })
            }
            // Drop the deleted (checked) scenes from the local list as well
            val bRollForCompare = bRollScenes.toMutableList()
            bRollForCompare.removeAll { it.sceneModel.checked }
            this.bRollScenes.value = bRollForCompare

            // If the current scene was deleted, shift the position back by the number of removed scenes
            var newPosition = if (bRollForCompare.firstOrNull { it.sceneModel.id == currentSceneId } != null) {
                getCurrentPositionById(currentSceneId)
            } else {
                currentPosition - bRollScenes.fold(1) { offset, element ->
                    if (element.sceneModel.id == currentSceneId || !element.sceneModel.checked) {
                        offset
                    } else {
                        offset + 1
                    }
                }
            }

            updateStageScenes()
            stageSceneListUpdated.sendAction()
            sceneCount.value = storyboard.scenes.size
            selectScene(newPosition.coerceAtLeast(0), false)
            calculateDuration()
        }
        dismissMultiSelect()
        logDeleteScene()
    }

    // Hides or shows every checked scene in one undo step, logging only the hide.
    fun multiSelectHide(isHidden: Boolean) {
        bRollScenes.value?.let { bRollScenes ->
            val checked = bRollScenes.filter { it.sceneModel.checked }
            if (isHidden) {
                logClickToHideScene("storyboard", storyboard.id)
            }
            saveStoryboard(StoryboardLocation) { storyboard.hideScenes(checked.map { it.sceneModel.id }, isHidden) }
            updateStageScenes()
            updateStoryboardScenes()
            calculateDuration()
        }
        dismissMultiSelect()
    }

    // Marks the selected ids as checked and all others as unchecked.
    fun multiSelectSceneClicked(selected: Collection<BRollItem>) {
        val selectedIds: List<String> = selected.map { it.sceneModel.id }
        bRollScenes.value?.forEach {
            it.sceneModel.checked = selectedIds.contains(it.sceneModel.id)
        }

        multiSelectScenes.value = bRollScenes.value?.filterNot { it is BRollItem.BrandScene }?.map { it.sceneModel }
    }

    // Runs under the blocking overlay.
    internal fun navigateToBrand(brandRequestCode: BrandRequestCode? = null) {
        withNonCancellableLoading {
            navigateToBrand(requestCode = brandRequestCode)
        }
    }

    // Analytics are sent only once the storyboard is ready.
    fun navigateToRatio() {
        isAspectRatioEditing.value = true
        showInspector(AspectRatioClipContent)
        if (delegate.isReady) {
            logClickToOpenFormatModal(storyboard.id)
        }
    }

    fun navigateToStyle() {
        navigateToStyle.sendAction()
        logClickToOpenStyleModal(vsid)
    }

    fun navigateToUndoRedo() {
        hideAllInspectors()
        activityInspectorMenuContent.value = UndoRedoClipContent
        activityShowInspectorMenu.value = true
    }

    // A reorder logs, rebuilds both lists, keeps updateFromDuration from rebuilding them again,
    // and recalculates. A sequence that is too short shows a toast. Nothing happens for an empty
    // drop or an upload in progress.
    fun onBRollDropResult(context: Context, reason: BRollToastEvent.OnDropResult.DropResult) {
        when (reason) {
            is NothingToDrop,
            is BRollIsUploading -> Unit

            is ReorderBRoll -> {
                logReorderEvent(reason.sceneType, reason.isCreatingNewSequence, reason.isBreakingSequence)
                if (reason.isBRollAdded) {
                    logMoveIntoBRollEvent(storyboard.id)
                }
                updateStageScenes()
                updateStoryboardScenes()
                shouldUpdateStoryboardUIAfterDuration = false
                calculateDuration()
            }

            is CantCreateARollSequenceDurationTooShort,
            is ARollSequenceDurationTooShort -> {
                val errorMessage = context.getString(R.string.core_broll_aroll_too_short)
                showToast(errorMessage)
            }
        }
    }

    // Same fields as the click event, with the next-button text as the button.
    fun onViewTourPointAnalytics(order: Int, tourPoint: Tour.Point) {
        eventSender.send(
            TourPointViewEvent(
                vsid = vsid,
                location = "editor",
                tourPointLocation = TourPointItemLocation.values()[order].value,
                videoType = if (storyboardTemplateId != null) "templates" else "sfs",
                flow = analyticsFlow.value,
                message = tourPoint.message,
                buttonText = tourPoint.nextButtonText,
                pointNumber = order + 1
            )
        )
    }

    // Closes the activity inspector, then stops if the storyboard is not ready. When offline or
    // uploading, a toast is shown. Otherwise validation decides: Valid saves, Invalid opens a
    // dialog, TooLongForTier opens a purchase screen, Failed recalculates, and Calculating shows a
    // toast.
    fun onPreview(context: Context) {
        if (activityShowInspectorMenu.value == true) {
            activityShowInspectorMenu.value = false
        }
        if (!delegate.isReady) {
            return
        }

        // Unused thumbnails are removed before any of the checks below.
        ThumbnailProvider.instance.deleteUnusedThumbnails(storyboard.scenes, context)
        if (networkConnectivityStatus.isNotAvailable()) {
            showToast(R.string.core_network_error_dialog_message)
        } else if (isSceneUploadActive()) {
            showSceneCreationProgressMessage()
        } else {
            val validationResult = durationCalculator.validate()
            when {
                validationResult is StoryboardDurationCalculator.ValidationResult.Valid -> {
                    logSavePreviewAnalytics(storyboard.id)
                    saveStoryboard()
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Invalid -> {
                    showInvalidVideoDurationDialog.value = Pair(
                        validationResult.isTooLong,
                        validationResult.maxDuration
                    )
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.TooLongForTier -> {
                    when (val action = purchaseInteraction.openUnlimitedDraftDurationPurchaseDialog()) {
                        is PurchaseAction.OpenScreen -> {
                            purchaseDurationAction.value = action
                        }
                        else -> {}
                    }
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Failed -> {
                    calculateDuration()
                    showToast(R.string.core_duration_calculating)
                }
                validationResult is StoryboardDurationCalculator.ValidationResult.Calculating -> {
                    showToast(R.string.core_duration_calculating)
                }
            }
        }
    }

    // Selects the next scene, wrapping to the first one; returns false when it wrapped.
    internal fun onSceneEndReached(sceneId: String): Boolean {
        // Example: with three scenes, ending scene 2 selects 0 without smooth scroll and returns
        // false.
        val currentPosition = getCurrentPositionById(sceneId)
        val nextPosition = if (currentPosition != stageScenes.lastIndex) currentPosition + 1 else 0
        val hasNext = nextPosition != 0
        selectScene(nextPosition, hasNext)
        return hasNext
    }

    fun onStageClick(model: StickerUIModel? = null) {
        showStageBottomControls(model)
        updateStageBorder(true)
    }

    fun onBottomControlsStageScrolled(isEndOfItemsReached: Boolean) {
        // The category follows the selected type, and an image sticker from the gallery counts as
        // a cloud sticker.
        val scrollInBarCategory = when (currentSelectedElement?.type) {
            CompositionType.IMAGE_ELEMENT -> ScrollInBarCategory.IMAGE_SCENE
            CompositionType.VIDEO_ELEMENT -> ScrollInBarCategory.VIDEO_SCENE
            CompositionType.IMAGE_STICKER_ELEMENT -> {
                val isGalleryImageSticker = (currentSelectedElement as ImageStickerStickerUIModel).isFromGallery
                if (isGalleryImageSticker) ScrollInBarCategory.CLOUD_STICKER
                else ScrollInBarCategory.IMAGE_STICKER
            }
            CompositionType.TEXT_STYLE_ELEMENT -> ScrollInBarCategory.TEXT
            null -> ScrollInBarCategory.NO_CATEGORY
        }
        if (scrollInBarCategory != recentUsedScrollInBarCategoryLogs) {
            recentUsedScrollInBarCategoryLogs = scrollInBarCategory
            // When nothing is selected but the storyboard is not ready, control reaches the else
            // branch with a null element, and nothing is sent there.
            if (currentSelectedElement == null && isStoryboardReady()) {
                eventSender.send(
                    ScrollInBarEvent(
                        vsid = vsid,
                        location = analyticsFlow.value,
                        barType = BarType.GENERAL,
                        isEndBarReached = isEndOfItemsReached,
                        scrollInBarCategory = scrollInBarCategory,
                        vimeoClipId = storyboard.vimeoVideoId
                    )
                )
            } else {
                val barType = when (currentSelectedElement?.type) {
                    CompositionType.TEXT_STYLE_ELEMENT -> BarType.STICKER
                    CompositionType.IMAGE_STICKER_ELEMENT -> BarType.STICKER
                    else -> BarType.SCENE
                }
                if (isStoryboardReady()) {
                    eventSender.send(
                        ScrollInBarEvent(
                            vsid = vsid,
                            location = analyticsFlow.value,
                            barType = barType,
                            isEndBarReached = isEndOfItemsReached,
                            scrollInBarCategory = scrollInBarCategory,
                            vimeoClipId = storyboard.vimeoVideoId
                        )
                    )
                }
            }
        }
    }

    // UPDATE_APP opens the store; EXIT and UNKNOWN leave the editor.
    fun onUnsupportedFeatureDialogClosed(action: UnsupportedFeatureModel.Action) {
        when (action) {
            UnsupportedFeatureModel.Action.UPDATE_APP -> {
                updateAppFromPlayStore.sendAction()
            }
            UnsupportedFeatureModel.Action.EXIT,
            UnsupportedFeatureModel.Action.UNKNOWN -> {
                back()
            }
            else -> {}
        }
    }

    // Undo runs only when the history has a previous entry; otherwise a toast is shown.
    fun onUndoClicked() {
        if (historyIterator.hasPrevious.value == true) {
            undoClicked()
        } else {
            toastRes.value = R.string.core_undo_disabled_toast_message
        }
    }

    fun onClickTourPointAnalytics(order: Int, tourPoint: Tour.Point) {
        logClickTourPointAnalytics(order, tourPoint, tourPoint.nextButtonText)
    }

    // Each dismiss way maps to the button label sent with the click event.
    fun onDismissTourPointAnalytics(order: Int, tourPoint: Tour.Point, popupDismissWay: PopupDismissWay) {
        val buttonText = when (popupDismissWay) {
            PopupDismissWay.BACK -> "system_back"
            PopupDismissWay.ON_SCREEN_OUT_CONTENT -> "none"
            PopupDismissWay.CONTENT_BUTTON -> tourPoint.dismissButtonText ?: ""
        }
        logClickTourPointAnalytics(order, tourPoint, buttonText)
    }

    fun onDoneInspectorClicked() {
        logClickDoneOnBackgroundEffectModal(vsid, inspectorMenuContent.value)
        hideInspector()
    }

    // The upsell action is loaded in a coroutine and published.
    fun onDowngradeUpsellClicked(purchaseLabelId: String): Job = launch {
        showDowngradeUpsell.value = purchaseInteraction.openUpsellForDowngrade(purchaseLabelId)
    }

    fun onUpsellPurchaseBought() {
        hideDowngradeFeaturesDialog.sendAction()
    }

    // The editor closes only with the CLOSE_EDITOR behaviour.
    fun onDowngradedFeatureDialogClosed() {
        if (closeDowngradedFeaturesBehaviour.behaviour == StoryboardDowngradedFeaturesCloseBehaviour.Behaviour.CLOSE_EDITOR) {
            back()
        }
    }

    // Cancels every upload and discards unsaved state.
    fun onEditorClosed() {
        sceneCreator.cancelAll()
        clearUnsavedChanges()
    }

    // The history advances first and the target's layouts are loaded. On completion the model is
    // installed and the UI moves to the redo location. A placeholder that reappears is restarted
    // through restoreRedoneMedia, and the counts and duration are refreshed.
    fun redoClicked() {
        val oldStoryboard = historyIterator.current().storyboard
        val history = historyIterator.next()
        val newStoryboard = history.storyboard
        launch {
            fetchLayouts(newStoryboard)
        }.invokeOnCompletion {
            initNewStoryboard(newStoryboard)
            navigateHistory(history.redoLocation)
            findPreparingSceneToRestore(oldStoryboard, newStoryboard)?.let {
                it.preparingState?.let { state ->
                    launch {
                        restoreRedoneMedia(this@StoryboardViewModel, state)
                    }
                }
            }
            sceneCount.value = storyboard.scenes.count()
            calculateDuration()
            stageSceneListUpdated.sendAction()
        }
    }

    // Detaches the listener and messenger, so scene-creator callbacks no longer reach this
    // instance.
    override fun onCleared() {
        super.onCleared()

        sceneCreator.listener = null
        sceneCreator.messenger = null

        durationCalculator.onDestroy()
    }

    // On success the reported dialogs are shown, the load pipeline runs, thumbnails of each
    // scene's first video are stored in element-id order, and A-roll potential is logged. Failures
    // map to dialogs; each one except an unsupported feature is also logged.
    fun reloadStoryboard() {
        storyboardAvailable.value = false
        withLoading {
            val newStoryboard = storyboardRepository.getStoryboard(vsid, storyboardId)
            if (newStoryboard.isSuccess) {
                val result = newStoryboard.getOrThrow()
                result.unsupportedFeatureModel?.let { showUnsupportedFeatureDialog.value = it }
                if (result.deprecatedFonts.isNotEmpty()) {
                    showDeprecatedFontsDialog.value = result.deprecatedFonts
                }
                result.downgradedFeature?.let { showDowngradedFeaturesDialog.value = it }

                updateDataAfterLoad(result.storyboardModel)

                val videoElements = result.storyboardModel.scenes
                    .filterNot { it.videoElements.isEmpty() }
                    .map { it.videoElements.first() }
                    .sortedBy { it.id.elementId }

                ThumbnailProvider.instance.storeThumbList(videoElements)

                logBRollPotentialAnalytics(
                    ARollPotentialTriggerLocation.ON_EDITOR_LOAD, result.storyboardModel.scenes
                )
            }
            if (newStoryboard.isFailure) {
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

    // Only asks for the picker once the storyboard is ready.
    fun replaceMedia() {
        if (!delegate.isReady) return
        replaceMediaAction.sendAction()
    }

    // Nothing happens without a current scene; otherwise the inspectors close before the replace
    // starts.
    fun replaceMedia(asset: AssetUiModel) {
        val scene = currentScene ?: return
        hideAllInspectors()
        launch {
            sceneCreator.replaceMedia(storyboard, scene, asset)
        }
    }

    // In the empty-editor flow with only empty scenes, the first asset replaces the empty scene
    // and the rest are added; otherwise every asset is added.
    fun replaceOrAddMedia(assets: List<AssetUiModel>) {
        val emptyEditorFlow = analyticsFlow == AnalyticsFlowType.EMPTY_EDITOR
        val scenesAreEmpty = storyboard.scenes.all { it.isEmptyScene() }
        if (emptyEditorFlow && scenesAreEmpty) {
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

    // The value tells the view whether the gallery may be opened.
    fun requestAddSticker() {
        if (!canAddImageSticker()) {
            return
        }
        addStickerAction.value = canOpenImageStickerGallery
        logClickToOpenStickerModal(storyboard.id)
    }

    // Opens the text dialog only while another text sticker fits in the scene.
    fun requestAddTextSticker() {
        if (!canAddTextSticker()) {
            return
        }
        showTextInputDialog.sendAction()
    }

    // Saves the layout reset as an undo step and forces auto layout, optionally showing the stage
    // border.
    fun resetDirtyLayout(selectStage: Boolean = false) {
        val sceneId = currentScene?.id ?: return
        saveStoryboard(StageLocation(sceneId)) {
            storyboard.makeDirtyLayout(sceneId, false)
        }
        forceAutoLayout.value = sceneId
        if (selectStage) {
            updateStageBorder(selectStage)
        }
    }

    fun resetRecentScrollInBarLogUsage() {
        this.recentUsedScrollInBarCategoryLogs = null
    }

    // Only scenes without auto duration keep the seek position and freeze needle updates.
    fun saveTimelineSeekPositionIfNeeded(seekPosition: Float) {
        val duration = currentScene ?: return

        if (duration.autoDurationValue.not()) {
            previousTimelineSeekPosition = seekPosition
            usePreviousNeedleTimePosition = true
        }
    }

    fun sceneClicked(sceneId: String) {
        navigateToScene.value = OpenSceneParams(sceneId, false)
    }

    // The first stage sticker is treated as the main element. Text or image stickers clear the
    // selection before a stage click, and media becomes the selected element. An empty scene gets
    // a plain stage click.
    fun selectCurrentScene() {
        val mainSticker = currentStageScene?.stickers?.firstOrNull()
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

    // Normally the old border is cleared, the id is set and the index emitted. On a forced update,
    // or when no position was set before, the id is set and editorItemPosition emitted. The
    // location always becomes the stage.
    fun selectScene(
        position: Int,
        smoothScroll: Boolean = true,
        forceUpdateIndex: Boolean = false,
        isFromStoryboard: Boolean = false
    ) {
        if (isFromStoryboard) {
            switchType = "click"
        }

        if (forceUpdateIndex.not()) {
            updateStageBorder(false)
            updateSelectedScene(position)
            currentSceneIndex.value = SceneScroll(position, smoothScroll)
        }

        if (currentSceneIndex.value == null || forceUpdateIndex) {
            updateSelectedScene(position)
            editorItemPosition.value = position
        }

        currentLocation = StageLocation(currentSceneId)
    }

    // Shows or hides the sticker's border and makes it the selected element.
    fun selectSticker(id: String, showBorder: Boolean) {
        val stickers = currentStageScene?.stickers ?: return
        val sticker = stickers.firstOrNull { it.id == id } ?: return
        sticker.selectedStateChanged.value = showBorder
        setStickerSelected(sticker)
    }

    // Writes the border state only when it differs from the current one.
    fun setBorderSelected(id: String, showBorder: Boolean) {
        val stickers = currentStageScene?.stickers ?: return
        val currentSticker = stickers.firstOrNull { it.id == id } ?: return

        if (currentSticker.selectedStateChanged.value != showBorder) {
            currentSticker.selectedStateChanged.value = showBorder
        }
    }

    fun setCanHighlightText(canHighlightText: Boolean) {
        this.canHighlightText = canHighlightText
    }

    fun setDurationLabel(label: PaidFeatureLabel?) {
        // postValue lets this be called from a background thread.
        durationFeatureLabel.postValue(label)
    }

    internal fun setReopenInspectorType(reopenInspectorType: ReopenInspectorType?) {
        this.reopenInspectorType = reopenInspectorType
    }

    fun setShowInspectorAfterNavigation(showInspectorAfterNavigation: Boolean) {
        this.showInspectorAfterNavigation = showInspectorAfterNavigation
    }

    fun setStoryboardSceneMuted(muted: Boolean, sceneId: String) {
        changeSceneMuted(muted, sceneId, StoryboardLocation)
        initStoryboardScenes()
        initNewStoryboard(storyboard)
    }

    fun setUsePreviousNeedleTimePosition(usePreviousNeedleTimePosition: Boolean) {
        this.usePreviousNeedleTimePosition = usePreviousNeedleTimePosition
    }

    fun showDesignMenu() {
        designInspectorOpened = true
        showDesignMenu.value = true
    }

    // Colour and font content are remembered for a later reopen.
    fun showInspector(content: InspectorContent?) {
        inspectorMenuContent.value = content
        showInspectorMenu.value = true

        setInspectorReopenStateIfNeeded()
    }

    fun showProLabel(shouldShow: Boolean?) {
        if (shouldShow == true) {
            // do nothing
        }
        showProLabel.value = false
    }

    fun showSceneCreationProgressMessage() {
        showToast(R.string.core_scene_creation_in_progress)
    }

    // Splits the current scene at the needle into two scenes with their stickers divided, saved as
    // one undo step that returns to the first half and redoes to the second.
    @Suppress("SpreadOperator")
    fun splitScene() {
        val originalScene: SceneModel = currentScene ?: return
        val isSplitAvailable = canSplit(originalScene)
        logClickSplitMenuItem(originalScene, isSplitAvailable, needleTimePosition)
        if (!isSplitAvailable) return

        // Unique id and prefix for the second half.
        val (id, splitPrefix) = getSplitIdAndPrefix(originalScene)

        // Null when the scene has no stickers; both halves then get empty sticker lists.
        val stickerParts = splitStickers(originalScene, needleTimePosition)

        // First half: duration equal to the needle, video ending at start + needle. Example: video
        // 1–7 with needle 2 gives 1–3.
        val firstScene: SceneModel =
            originalScene
                .copy(
                    autoDuration = false,
                    duration = needleTimePosition,
                    textStyleElements = stickerParts?.first?.filterIsInstance<TextStyleElementModel>().orEmpty(),
                    imageStickerElements = stickerParts?.first?.filterIsInstance<ImageStickerElementModel>().orEmpty(),
                    videoElements = originalScene.videoElements.map { videoElement ->
                        videoElement.copy(
                            startTime = videoElement.startTime,
                            endTime = videoElement.startTime + needleTimePosition,
                            trimmed = true,
                        )
                    },
                ).let { scene ->
                    if (scene.checkIfCanBeARoll(storyboardParams.minARollMediaDuration)) {
                        makeSceneARollPossible(scene)
                    } else {
                        makeSceneNotARollPossible(scene)
                    }
                }

        // Second half: remaining duration, video from start + needle to the old end, for example
        // 3–7, with prefixed sticker ids.
        val secondScene =
            originalScene
                .copy(
                    id = id,
                    autoDuration = false,
                    duration = originalScene.duration - needleTimePosition,
                    splitFrom = originalScene.id,
                    textStyleElements = stickerParts?.second?.filterIsInstance<TextStyleElementModel>()
                        ?.map { textStyle ->
                            textStyle.copy(
                                id = CompositionId("$splitPrefix${textStyle.id.elementId}", id),
                            )
                        }.orEmpty(),
                    imageStickerElements = stickerParts?.second?.filterIsInstance<ImageStickerElementModel>()
                        ?.map { image ->
                            image.copy(
                                id = CompositionId("$splitPrefix${image.id.elementId}", id),
                            )
                        }.orEmpty(),
                    videoElements = originalScene.videoElements.map { videoElement ->
                        videoElement.copy(
                            startTime = videoElement.startTime + needleTimePosition,
                            endTime = videoElement.endTime,
                            trimmed = true,
                        )
                    },
                ).let { scene ->
                    if (scene.checkIfCanBeARoll(storyboardParams.minARollMediaDuration)) {
                        makeSceneARollPossible(scene)
                    } else {
                        makeSceneNotARollPossible(scene)
                    }
                }
        // Layouts are copied to the new id before the index is checked.
        duplicateLayouts(originalScene.id, id)
        val index = storyboard.scenes.indexOf(originalScene)
        if (index < 0) return

        val scenes = storyboard.scenes.toMutableList()

        // Undo opens the first half, redo the second.
        saveStoryboard(
            undoLocation = StageLocation(firstScene.id),
            redoLocation = StageLocation(secondScene.id),
            save = {
                scenes[index] = firstScene
                scenes.add(index + 1, secondScene)
                storyboard.changeStoryboardScenes(scenes)
            },
        )

        updateStageScenes()
        initStoryboardScenes()

        sceneCount.value = storyboard.scenes.size
        // The first half is redrawn, the second inserted and then selected.
        updateScene.value = Pair(stageScenes[index], index)
        sceneAdded.value = Pair(stageScenes[index + 1], index + 1)
        selectScene(
            position = index + 1,
            smoothScroll = false,
        )

        calculateDuration()
    }

    // Toggles auto duration as an undo step. Turning it on stretches every stage sticker to the
    // scene and refreshes the timeline; either way the duration is recalculated.
    fun toggleSceneAutoDuration() {
        currentStageScene?.let { scene ->
            val isAutoDuration = scene.isAutoDuration.not()
            logClickOnAutoDuration(storyboard.id, isAutoDuration)
            saveStoryboard(
                undoLocation = StageLocation(currentSceneId),
                save = { storyboard.changeAutoDuration(currentSceneId, isAutoDuration) },
            )

            currentScene?.let { currentScene ->
                if (currentScene.isBroll()) scenesToCheckBRollDuration.add(currentSceneId)
            }

            scene.isAutoDuration = isAutoDuration
            autoDurationUpdated.value = isAutoDuration

            if (isAutoDuration) {
                changeStageAllStickersTiming(0f, scene.duration)
                updateTimeline.sendAction()
            }

            calculateDuration()
            logAutoDurationAnalytics(isAutoDuration)
        }
    }

    // A scene with video is trimmed; otherwise its duration changes to end − start. Every text and
    // image sticker is then retimed with calculateNewStartEnd and the duration recalculated.
    fun trimElement(
        startTime: Float,
        endTime: Float,
        prevStart: Float,
        prevEnd: Float,
        context: Context,
    ) {
        videoElement?.let {
            trimVideoElement(
                elementId = it.id.elementId,
                sceneId = currentSceneId,
                start = startTime,
                end = endTime,
            )
            // A thumbnail is regenerated only when the start moved.
            if (prevStart != startTime) {
                ThumbnailProvider.instance.storeThumbQueued(
                    videoHash = it.sourceHash,
                    url = it.url,
                    startTime = startTime,
                    context = context,
                )
            }
        } ?: kotlin.run {
            updateSceneDuration(currentSceneId, endTime - startTime)
        }

        logBRollPotentialAnalytics(ARollPotentialTriggerLocation.ON_TRIM)

        val sceneTrimInterval = endTime - startTime

        stageScenes.find { it.id == currentSceneId }?.stickers?.forEach { stickerUIModel ->
            val (newStartTime, newEndTime) =
                when (stickerUIModel) {
                    is ImageStickerStickerUIModel -> {
                        calculateNewStartEnd(
                            start = stickerUIModel.compositionTiming.start,
                            end = stickerUIModel.compositionTiming.end,
                            interval = (stickerUIModel.compositionTiming.end - stickerUIModel.compositionTiming.start),
                            previousStartTime = prevStart,
                            startTime = startTime,
                            endTime = endTime,
                            previousEndTime = prevEnd,
                            sceneTrimInterval = sceneTrimInterval,
                        )
                    }

                    is TextStyleStickerUIModel -> {
                        calculateNewStartEnd(
                            start = stickerUIModel.compositionTiming.start,
                            end = stickerUIModel.compositionTiming.end,
                            interval = (stickerUIModel.compositionTiming.end - stickerUIModel.compositionTiming.start),
                            previousStartTime = prevStart,
                            startTime = startTime,
                            endTime = endTime,
                            previousEndTime = prevEnd,
                            sceneTrimInterval = sceneTrimInterval,
                        )
                    }

                    else -> return@forEach
                }

            changeStickerTiming(
                elementId = stickerUIModel.id,
                startTime = newStartTime,
                endTime = newEndTime,
            )
        }

        durationCalculator.calculate(storyboard)
    }

    // Moving the start earlier shifts the sticker later by the difference, and moving it later
    // shifts the sticker earlier, not below 0, with its length capped at the trim interval. A
    // shorter end clips the sticker end to the interval and its start to end − min. Example:
    // prevStart 2 and start 1 turn 0.5–1.5 into 1.5–2.5.
    private fun calculateNewStartEnd(
        start: Float,
        end: Float,
        interval: Float,
        previousStartTime: Float,
        startTime: Float,
        sceneTrimInterval: Float,
        previousEndTime: Float,
        endTime: Float,
    ): Pair<Float, Float> {
        var newStart: Float
        var newEnd: Float
        newStart = start
        newEnd = end

        if (startTime != previousStartTime) {
            if (startTime < previousStartTime) {
                val newTime = (previousStartTime - startTime)
                newStart = newStart + newTime
                newEnd = newStart + interval
            } else {
                newStart =
                    (newStart - (startTime - previousStartTime)).coerceAtLeast(minimumValue = 0f)
                newEnd = newStart + interval.coerceAtMost(maximumValue = sceneTrimInterval)
            }
        }
        // Example: end 5 → 3 with an unchanged start, interval 3 and min 1 turns 2–4.5 into 2–3.
        if (endTime < previousEndTime) {
            newEnd = newEnd.coerceAtMost(maximumValue = sceneTrimInterval)
            newStart =
                newStart.coerceAtMost(maximumValue = (newEnd - storyboardParams.minSceneDuration))
        }
        return Pair(first = newStart, second = newEnd)
    }

    // Sticker trim with auto duration off as one undo step. The stage sticker is patched, a text
    // sticker gets its clean-state ping, and the duration is recalculated.
    fun trimSticker(elementId: String, startTime: Float, endTime: Float) {
        saveStoryboard(
            undoLocation = StageLocation(currentSceneId),
            save = {
                storyboard.changeStickerTiming(
                    elementId = elementId,
                    sceneId = currentSceneId,
                    startTime = startTime,
                    endTime = endTime,
                    isFullDuration = currentStageScene?.duration == endTime - startTime,
                ).changeAutoDuration(currentSceneId, false)
            },
        )

        changeStageStickerTiming(
            elementId = elementId,
            startTime = startTime,
            endTime = endTime,
        )

        val stickerUiModel =
            currentStageScene?.stickers?.firstOrNull { it.id == elementId } as? TextStyleStickerUIModel
        stickerUiModel?.changeCleanState?.value = Unit

        durationCalculator.calculate(storyboard)

        currentStageScene?.isAutoDuration = false
        autoDurationUpdated.value = false
    }

    // Steps back, loads the target's layouts, then installs the model and moves to the current
    // entry's undo location. A placeholder that exists only in the undone state has its upload
    // cancelled.
    fun undoClicked() {
        val history = historyIterator.current()
        val fromStoryboard = history.storyboard
        val toStoryboard = historyIterator.previous().storyboard
        val job = launch {
            fetchLayouts(toStoryboard)
        }

        job.invokeOnCompletion {
            initNewStoryboard(toStoryboard)
            navigateHistory(history.undoLocation)

            val sceneToCancelDownload =
                findPreparingSceneToCancel(
                    oldStoryboard = fromStoryboard,
                    newStoryboard = toStoryboard,
                )
            sceneToCancelDownload?.preparingState?.let { state ->
                sceneCreator.cancelMedia(state)
            }
            sceneCount.value = storyboard.scenes.size

            calculateDuration()
            stageSceneListUpdated.sendAction()
        }
    }

    // Saves only when the result's hash differs, then stores the rebuilt items through setSilent.
    fun updateAfterBRollChanges(items: List<BRollItem>) {
        val currentStoryboard = storyboard
        val updatedStoryboard = currentStoryboard.changeStoryboardScenes(items.toScenesList(currentStoryboard.scenes))
        if (currentStoryboard.hashCode() != updatedStoryboard.hashCode()) {
            saveStoryboard(
                undoLocation = StoryboardLocation,
                save = { updatedStoryboard },
            )

            val updatedBRollScenes =
                storyboard.scenes.toUI(isBrandOutroEnabled()).toBRollItems(
                    brandingColorsModel = storyboard.branding.colors,
                    themeSlideThumb = storyboard.themeSlideThumb,
                    brandInfoModel = brandingInfo.value,
                    isBrandOutroEnabled = isBrandOutroEnabled(),
                )
            bRollScenes.setSilent(updatedBRollScenes)
        }
    }

    fun updateFromLayout(nextLayoutId: String, prevLayoutId: String?) {
        // A layout name not available for the scene is ignored.
        val availableLayouts = getLayouts(currentScene?.id)
        if (availableLayouts.none { it.name == nextLayoutId }) return

        val fromLayoutModel = availableLayouts.firstOrNull { it.name == prevLayoutId }
        val sceneId = currentScene?.id ?: return

        updateImageLayout(fromLayoutModel, nextLayoutId, sceneId)
        updateVideoLayout(fromLayoutModel, nextLayoutId, sceneId)

        // looked up again: the image and video layout updates may have changed the storyboard
        val layoutModel = getLayouts(currentScene?.id).firstOrNull { it.name == nextLayoutId } ?: return
        saveStoryboard(StageLocation(sceneId)) {
            storyboard.changeLayout(layoutModel, sceneId)
        }
        // Auto layout is forced unless a dirty layout with that name exists.
        updateScene(sceneId, !dirtyLayouts.containsKey(layoutModel.name))
        updateStageBorder(true)

        logSelectLayout(layoutModel.name)

        updateTimeline.sendAction()

    }

    // Ignored while the previous seek position is in use.
    fun updateNeedleTimePosition(position: Float) {
        if (usePreviousNeedleTimePosition) return
        needleTimePosition = position
    }

    // Redraws the slot when the position is valid and its scene still exists, using the scene's
    // model index.
    fun updateScene(position: Int?) {
        if (position == null) return

        if (position in stageScenes.indices) {
            val stageScene = stageScenes[position]
            val index = storyboard.scenes.indexOfFirst { it.id == stageScene.id }

            if (index >= 0) {
                updateStageScene(stageScene, index)
            }
        }
    }

    // Rebuilds every stage model from the current scenes.
    fun updateStageScenes() {
        stageScenes = storyboard.scenes.map { it.generateStageScene() }
    }

    // Only after a storyboard has been loaded.
    fun updateStoryboardScenes() {
        if (storyboardAvailable.value == true) {
            initStoryboardScenes()
        }
    }

    /**
     * trying to recognize exactly what the user is editing from taking [TextStickerSaveOption]
     */
    fun updateTextElementWithStickerApi(stickerUIModel: TextStyleStickerUIModel, saveOption: TextStickerSaveOption) {
        // UPDATE_RECT and NEW fall through to the end, where the result overwrites the current
        // history entry without an undo step.
        val storyboard = when (saveOption) {
            TextStickerSaveOption.UPDATE_RECT,
            TextStickerSaveOption.NEW               -> {
                // NEW is handled like UPDATE_RECT; only a new sticker passes isNew true.
                storyboard.changeServerRectTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                )
            }
            // TEXT edits text and font, updates the rect and dirty stickers as one undo step, and
            // recalculates the duration.
            TextStickerSaveOption.TEXT              -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    storyboard.editTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        text = stickerUIModel.text.current,
                        font = stickerUIModel.font.current
                    ).changeServerRectTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                    ).updateDirtyStickers(stickerUIModel.sceneId)
                }
                calculateDuration()
                return
            }
            // Style, background alpha and alignment are saved with the rect as one undo step.
            TextStickerSaveOption.STYLE             -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    storyboard.changeStyleTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        style = stickerUIModel.textStyleId.current,
                        bgAlpha = stickerUIModel.bgAlpha,
                        align = stickerUIModel.align
                    ).changeServerRectTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                    )
                }
                return
            }
            // The brand font changes along with the sticker font in the same step.
            TextStickerSaveOption.FONT              -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    storyboard.changeBrandFont(stickerUIModel.font.current).changeFontTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        font = stickerUIModel.font.current
                    ).changeServerRectTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                    )
                }
                return
            }
            // Only the rect and font size are saved.
            TextStickerSaveOption.SCALE             -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    storyboard.changeServerRectTextStyleElement(
                        elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                    )
                }
                return
            }
            // The shadow and rect are saved, then the shadow type is logged.
            TextStickerSaveOption.DROP_SHADOW       -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    storyboard.changeTextStyleShadow(stickerUIModel.id, stickerUIModel.sceneId, stickerUIModel.dropShadow.current)
                        .changeServerRectTextStyleElement(
                            elementId = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        isNew = stickerUIModel.isNew
                        )
                }
                logChangeDropShadow(storyboard.id, stickerUIModel.dropShadow.current)
                return
            }
            // The clean or dirty layout flag is set without an undo step.
            TextStickerSaveOption.CLEAN_STATE,
            TextStickerSaveOption.DIRTY_STATE       -> {
                storyboard.makeDirtyLayout(
                    stickerUIModel.sceneId,
                    saveOption == TextStickerSaveOption.DIRTY_STATE
                )
            }
            else -> return
        }

        // Reached only by the rect and layout-flag cases.
        this.storyboard = storyboard
        historyIterator.updateCurrent(this.storyboard)
    }
}
