package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.analytics.event.CoreEventLocation
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.data.ab.EditorWysiwygFeatureManager
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.WithCompositionLayers
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.mergeBooleanLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.stage.viewmodel.global.History
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.storyboard.viewmodel.toBRollItems
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI
import kotlin.Pair

@Suppress("TooManyFunctions")
class StoryboardViewModel :
    BaseFragmentViewModel(),
    StoryboardAnalytics {

    private lateinit var delegate: StoryboardModelDelegate

    private lateinit var vsid: String

    private var checkLocalVersionFirst: Boolean = false

    internal lateinit var storyboardRepository: StoryboardRepository

    private lateinit var sceneCreator: MediaSceneCreatorServiceConnector

    private lateinit var durationCalculator: StoryboardDurationCalculator

    private lateinit var draftsCreationManager: DraftsCreationManager

    private lateinit var wysiwygFeatureManager: EditorWysiwygFeatureManager

    private lateinit var storyboardAnalytics: StoryboardAnalyticsImpl

    private var canConvertToStoryboard: Boolean = false

    internal lateinit var brandingInfo: MutableLiveData<StoryboardBrandingModel>

    private lateinit var isSceneUploadActiveEvent: Event<Boolean>

    private lateinit var isEditorBlocked: LiveData<Boolean>

    private lateinit var isStoryboardLoading: MutableLiveData<Boolean>

    private lateinit var bRollScenes: SilentLiveData<List<BRollItem>>

    private lateinit var isProLabel: LiveData<Boolean>

    private lateinit var isAspectRatioEditing: MutableLiveData<Boolean>

    private lateinit var inspectorMenuContent: MutableLiveData<InspectorContent>

    private lateinit var showInspectorMenu: MutableLiveData<Boolean>

    private lateinit var showDesignMenu: MutableLiveData<Boolean>

    private lateinit var isHidden: SingleLiveData<Pair<List<String>, Boolean>>

    private lateinit var enablePreview: LiveData<Boolean>

    private lateinit var outdatedVersionDialog: ActionLiveData

    private var designInspectorOpened: Boolean = false
    private var reopenInspectorType: ReopenInspectorType? = null

    private var inspectorMenuTabsPosition: Int = 0

    fun isProLabel(): LiveData<Boolean> = isProLabel

    fun isWysiwygEnabled(): Boolean = wysiwygFeatureManager.isWysiwygEnabled()

    // The editor opening error dialog click is reported only once
    private var allowSendEditorErrorDialogClickEvent: Boolean = true

    fun isAspectRatioEditing(): MutableLiveData<Boolean> = isAspectRatioEditing

    /**
     * True when any scene is a brand scene; an empty storyboard yields false.
     */
    fun isBrandOutroEnabled() = storyboard.scenes.any { it.isBrandScene() }

    /**
     * True when any image sticker in any scene is marked as the brand logo watermark.
     */
    fun isBrandLogoEnabled() = storyboard.scenes.any { scene ->
        scene.imageStickerElements.any { it.isBrandLogoWatermark }
    }

    fun isGlobalInspectorContent() = inspectorMenuContent.value is GlobalInspectorContent

    fun hideInspector() {
        // Returns early when the inspector is already hidden, so the tab position and reopen type
        // are reset only on a real hide.
        if (showInspectorMenu.value != true) {
            return
        }
        // Aspect ratio editing belongs to the inspector, so it is switched off together with it;
        // the check avoids emitting a redundant false.
        if (isAspectRatioEditing.value == true) {
            isAspectRatioEditing.value = false
        }
        reopenInspectorType = null
        showInspectorMenu.value = false
        // The next opening of the inspector starts on the first tab.
        inspectorMenuTabsPosition = 0
    }

    fun hideDesignMenu() {
        // Clearing the design flag and reopen type only while the menu is shown keeps a repeated
        // call from wiping state set after the menu closed.
        if (showDesignMenu.value == true) {
            designInspectorOpened = false
            reopenInspectorType = null

            showDesignMenu.value = false
        }
    }

    fun isHidden() = isHidden

    fun initSceneCreatorUpdates() {
        // Preview is enabled once durations are calculated and no scene upload is running
        enablePreview = mergeBooleanLiveData(
            durationCalculator.isCalculated(),
            TransformLiveData(sceneCreator.isActive()) { active: Boolean -> !active }
        )
    }

    fun initStoryboardScenes() {
        // isBrandOutroEnabled scans every scene and is evaluated twice here, once for the UI
        // mapping and once for the outro flag.
        bRollScenes.value = storyboard.scenes
            .toUI(isBrandOutroEnabled())
            .toBRollItems(
                colors = storyboard.branding.colors,
                brandOutroThumb = storyboard.themeSlideThumb,
                brandingInfo = brandingInfo.value,
                isOutroEnabled = isBrandOutroEnabled()
            )
    }

    fun isCurrentSceneHidden(): Boolean =
        storyboard.scenes.firstOrNull { it.id == currentSceneId }?.hidden ?: false

    /**
     * Reads the current value only; a null value before the first upload update counts as
     * inactive.
     */
    fun isSceneUploadActive() = sceneCreator.isActive().value ?: false

    fun isSceneUploadActiveEvent(): Event<Boolean> = isSceneUploadActiveEvent

    fun isEditorBlocked() = isEditorBlocked

    fun isStoryboardLoading(): MutableLiveData<Boolean> = isStoryboardLoading

    fun isStoryboardReady() = delegate.isReady()

    // A plain reload happens directly; every other case runs under the loading indicator
    @Suppress("LongMethod")
    fun loadStoryboard() {
        val load: suspend () -> Unit = when {
            // Reuses the already loaded storyboard without a repository call, but only when the
            // delegate is ready and holds the same vsid; a ready delegate on another vsid falls
            // through to the later branches.
            checkLocalVersionFirst && delegate.isReady() && storyboard.id == vsid -> suspend {
                initNewStoryboard(storyboard)
                updateDataAfterLoad(storyboard)
            }

            canConvertToStoryboard -> suspend {
                val result = storyboardRepository.convertStoryboard(vsid)
                // On success the draft flow decides whether the rendering screen opens next; on
                // failure only the convert error action fires.
                if (result.isSuccess) {
                    result.getOrThrow()
                    navigateToPreview.value = draftsCreationManager.shouldOpenRenderingScreen()
                }
                if (result.isFailure) {
                    result.errorOrThrow()
                    convertError.sendAction()
                }
            }

            // This branch returns before withLoading, so a plain reload never toggles the loading
            // indicator here; it is taken when nothing is loaded yet or the loaded storyboard has
            // no unsaved changes.
            !delegate.isReady() || !hasUnsavedChanges() -> {
                reloadStoryboard()
                return
            }

            else -> suspend {
                // With unsaved changes, the server is asked first whether the local copy is still
                // the actual version; a false answer only raises the outdated dialog and leaves
                // history and the storyboard untouched.
                val result = storyboardRepository.hasActualVersion(storyboard)
                if (result.isSuccess) {
                    if (!result.getOrThrow()) {
                        outdatedVersionDialog.value = Unit
                        return@suspend
                    }
                } else {
                    // Only server and network errors are surfaced; any other error type ends the
                    // load silently with no dialog.
                    when (result.errorOrThrow()) {
                        is StoryboardRepository.Error.ServerError -> showServerError()
                        is StoryboardRepository.Error.NetworkError -> showNetworkError()
                        else -> Unit
                    }
                    return@suspend
                }

                // History reset, origin hash and new storyboard are set together under the
                // storyboard lock, so a reader holding the same lock never sees the cleared
                // history paired with the old origin hash.
                synchronized(storyboard) {
                    historyIterator.clear()
                    historyIterator.add(
                        History(
                            storyboard = storyboard,
                            location = StageLocation(storyboard.scenes.first().id)
                        )
                    )
                    // The origin hash is taken from the storyboard as loaded, making it the
                    // baseline that later changes are measured against.
                    delegate.setOriginStoryboardHash(storyboard.hashCode())
                    initNewStoryboard(storyboard)
                }

                // Runs outside the lock, after history and the new storyboard are already in
                // place.
                updateDataAfterLoad(storyboard)
            }
        }
        // Every branch except the plain reload ends here, so its work runs as a suspend block
        // inside withLoading.
        withLoading { load() }
    }

    override fun logAddMediaSceneClickAnalytics(vsid: String) =
        storyboardAnalytics.logAddMediaSceneClickAnalytics(vsid)

    override fun logAddTextSceneClickAnalytics(vsid: String) =
        storyboardAnalytics.logAddTextSceneClickAnalytics(vsid)

    override fun logAddTextStickerClickAnalytics() =
        storyboardAnalytics.logAddTextStickerClickAnalytics()

    override fun logAutoDurationAnalytics(isAuto: Boolean) =
        storyboardAnalytics.logAutoDurationAnalytics(isAuto)

    override fun logBreakARollSequenceAnalytics(id: String) =
        storyboardAnalytics.logBreakARollSequenceAnalytics(id)

    override fun logChangeDropShadow(
        vsid: String,
        shadowType: String
    ) = storyboardAnalytics.logChangeDropShadow(vsid, shadowType)

    override fun logChooseColorsAnalytics() =
        storyboardAnalytics.logChooseColorsAnalytics()

    override fun logClickDoneOnBackgroundEffectModal(
        vsid: String,
        content: InspectorContent?
    ) = storyboardAnalytics.logClickDoneOnBackgroundEffectModal(vsid, content)

    override fun logClickDuplicateMenuItem(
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

    override fun logClickEditorOpeningErrorDialog(
        vsid: String,
        ctaText: String,
        triggerText: String
    ) {
        storyboardAnalytics.logClickEditorOpeningErrorDialog(vsid, ctaText, triggerText)
    }

    override fun logClickOnAutoDuration(
        vsid: String,
        isEnabled: Boolean
    ) = storyboardAnalytics.logClickOnAutoDuration(vsid, isEnabled)

    override fun logClickOnBackgroundEffect(
        vsid: String,
        element: WithCompositionLayers,
        effect: BackgroundEffect
    ) = storyboardAnalytics.logClickOnBackgroundEffect(vsid, element, effect)

    override fun logClickOnEllipsesEvent(
        vsid: String,
        location: String
    ) = storyboardAnalytics.logClickOnEllipsesEvent(vsid, location)

    override fun logClickSplitMenuItem(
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

    override fun logClickToAddScene() =
        storyboardAnalytics.logClickToAddScene()

    override fun logClickToCloseEditor(
        vsid: String,
        hasChanges: Boolean,
        isTemplate: Boolean
    ) = storyboardAnalytics.logClickToCloseEditor(vsid, hasChanges, isTemplate)

    override fun logClickToDragOverlayOnTimeline(vsid: String) =
        storyboardAnalytics.logClickToDragOverlayOnTimeline(vsid)

    override fun logClickToDragTrimmerHandle(vsid: String) =
        storyboardAnalytics.logClickToDragTrimmerHandle(vsid)

    override fun logClickToFillMediaBackground(vsid: String) =
        storyboardAnalytics.logClickToFillMediaBackground(vsid)

    override fun logClickToHideScene(
        location: String,
        vsid: String
    ) = storyboardAnalytics.logClickToHideScene(location, vsid)

    override fun logClickToOpenBackgroundEffectModal(vsid: String) =
        storyboardAnalytics.logClickToOpenBackgroundEffectModal(vsid)

    override fun logClickToOpenFormatModal(vsid: String) =
        storyboardAnalytics.logClickToOpenFormatModal(vsid)

    override fun logClickToOpenLayoutModal(vsid: String) =
        storyboardAnalytics.logClickToOpenLayoutModal(vsid)

    override fun logBrandOutroClicked() =
        storyboardAnalytics.logBrandOutroClicked()

    fun logClickOnEllipsesMenu() {
        // Ellipsis clicks from here are always reported with the bottom actions bar location and
        // the current vsid.
        logClickOnEllipsesEvent(vsid, CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value)
    }

    fun logClickEditorOpeningErrorDialog(
        ctaText: String,
        triggerText: String
    ) {
        // The flag is cleared before logging, so only the first click in this view model's
        // lifetime is reported and later clicks are dropped.
        if (allowSendEditorErrorDialogClickEvent) {
            allowSendEditorErrorDialogClickEvent = false
            logClickEditorOpeningErrorDialog(vsid, ctaText, triggerText)
        }
    }
}
