/*
 * Keeps the editing state of one video's storyboard and exposes it as LiveData for the storyboard
 * list, the scene editor and the trim screen. reloadStoryboard fetches the storyboard together
 * with fonts, colors, stickers and limits, seeds the undo history and calls initNewStoryboard,
 * which builds the scene rows, stores the model for duration calculation and fetches layouts for
 * each scene. Edits go through saveStoryboard, which replaces the storyboard and appends a History
 * entry. undoClicked and redoClicked move historyIterator.current and then call navigateHistory to
 * move the UI between storyboard, scene and trim locations. Duration results from the calculator
 * arrive through totalDuration and are written back into the storyboard, while updates from the
 * media scene creator come in through updateStoryboard.
 */
package com.beldarex.presentation.ui.storyboard.viewmodel

import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.LayoutTextPosition
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.changeStickerAnimation
import com.beldarex.domain.model.storyboard.deleteScene
import com.beldarex.domain.model.storyboard.hideScene
import com.beldarex.domain.model.storyboard.muteScene
import com.beldarex.domain.model.storyboard.transformSceneElements
import com.beldarex.domain.model.storyboard.updateDurations
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.StickerRepository
import com.beldarex.domain.repository.StickerUploadRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.presentation.state.scene.ScenesEditorViewModelDelegate
import com.beldarex.presentation.state.scene.prepareScenesEditor
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.UpsellBannerVisibilityManager
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.mergeBooleanLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.purchase.PurchaseAction
import com.beldarex.presentation.ui.purchase.PurchaseStatusHolder
import com.beldarex.presentation.ui.scene.view.editor.AspectRatio
import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel
import com.beldarex.presentation.ui.scene.viewmodel.sticker.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.scene.viewmodel.sticker.TextStyleStickerUIModel

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * videoHash is the key for fetching the storyboard and changing its ratio, and it is also given to
 * the upsell banner manager as the session key during construction.
 */
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    var videoHash: String,
    var canConvertToStoryboard: Boolean,
    private val storyboardRepository: StoryboardRepository,
    private val fontRepository: FontRepository,
    private val layoutRepository: LayoutRepository,
    private val colorsRepository: ColorsRepository,
    private val stickerRepository: StickerRepository,
    private val storyboardAssetsRepository: StoryboardAssetsRepository,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val stickerUploadRepository: StickerUploadRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val durationCalculator: StoryboardDurationCalculator,
    private val analyticsTracker: AnalyticsTracker,
    private val purchaseInteraction: PurchaseInteraction,
    private val featureToggle: FeatureToggle,
    private val stickerResourcesDelegate: StickerResourcesDelegate,
    purchaseStatusHolder: PurchaseStatusHolder,
    upsellBannerVisibilityManager: UpsellBannerVisibilityManager
) : BaseFragmentViewModel() {

    private var canOpenImageStickerGallery = false
    /**
     * Premium threshold from the latest duration result; it stays null until the first result
     * arrives.
     */
    private var premiumThresh: Int? = null
    /**
     * Holds the ratio of the last failed changeAspectRatio call. It is the default argument there,
     * so a retry with no argument reuses it, and a success clears it.
     */
    private var rationForRetry: AspectRatio? = null

    private val analyticsDelegate = StoryboardAnalyticsImpl(analyticsTracker)
    /**
     * Reads and writes go through the delegate, so every assignment in this class, including those
     * inside totalDuration and undo/redo, passes through it.
     */
    var storyboard: StoryboardModel by delegate
    /**
     * Set to false at the start of reloadStoryboard and to true only after a successful load.
     * updateUI and isPreviewAvailable depend on it.
     */
    internal val storyboardAvailable = MutableLiveData(false)
    /**
     * Can be null. withEditor and the safe calls below then skip editor work without any error.
     */
    val scenesEditorViewModel: ScenesEditorViewModel? by ScenesEditorViewModelDelegate()

    private var fonts = listOf<Font>()
    /**
     * Maps a scene id to its layouts. fetchLayouts fills it one scene at a time from coroutines,
     * so some entries can be missing for a while.
     */
    private val layouts = hashMapOf<String, List<LayoutModel>>()
    private var colorPalettes = listOf<ColorsModel>()
    private var colorCrayons = listOf<String>()
    private var stickers = listOf<StickerModel>()
    internal val brandingInfo = MutableLiveData<StoryboardBrandingModel>()

    internal val threshExceed = MutableLiveData(false)
    val nonCancellableLoading = MutableLiveData<LoadingState>()

    internal val outdatedVersion = MutableLiveData<Unit>()
    internal val saveFailed = SingleLiveData<SaveFailedReason>()
    internal val forceCloseApp = ActionLiveData()
    /**
     * Emits the configured maximum when a sticker add is refused, so the UI can show that number.
     */
    internal val stickersLimit = SingleLiveData<Int>()

    internal val videoIsSavedError = ActionLiveData()

    /**
     * Rows for the storyboard list, rebuilt as a whole by initNewScenes and replaced one row at a
     * time by setSceneHidden and setSceneMuted.
     */
    internal val scenes = MutableLiveData<List<SceneUIModel>>()
    internal val navigateToScene = SingleLiveData<SceneNavigation>()
    internal val closeTrim = ActionLiveData()

    /**
     * Carries the scene id and the element id of the trim to reload.
     */
    internal val reloadTrim = SingleLiveData<Pair<String, String>>()
    internal val scrollToScene = ActionLiveData()
    /**
     * Each duration result updates the threshold state, writes the durations into the storyboard
     * and the current history entry, refreshes the rows and the editor, and then yields the movie
     * length as a Float.
     */
    internal val totalDuration: LiveData<Float> =
        TransformLiveData(durationCalculator.duration) { model: StoryboardDurationModel ->
            threshExceed.value = model.threshExceed
            premiumThresh = model.premiumThresh

            storyboard = storyboard.updateDurations(model)
            // Uses updateCurrent instead of add, which saveStoryboard uses for edits, so a
            // duration refresh goes into the current entry.
            historyIterator.updateCurrent(storyboard)

            updateUI()
            scenesEditorViewModel?.updateScenes(storyboard)

            model.movieLength.toFloat()
        }
    internal val durationCalculated = durationCalculator.isCalculated
    internal val calculatedForPreview = durationCalculator.calculatedForResult

    internal val multiSelectScenes: MutableLiveData<List<SceneUIModel>> = MutableLiveData()

    /**
     * Multi-select is offered only while the scene creator reports that it is not active.
     */
    internal val multiSelectEnabled: LiveData<Boolean> =
        TransformLiveData(sceneCreator.isActiveData) { active: Boolean -> !active }

    /**
     * Undo/redo store: a list of History entries plus a current index, which undoClicked and
     * redoClicked move by one.
     */
    internal val historyIterator = HistoryMemento()

    /**
     * Recomputed when the rows or storyboardAvailable change. At those moments the creator flag is
     * read directly instead of being observed.
     */
    internal val isPreviewAvailable = mergeBooleanLiveData(
        TransformLiveData(scenes) { _: List<SceneUIModel> ->
            checkIsPreviewAvailable()
        },
        TransformLiveData(storyboardAvailable) { _: Boolean ->
            checkIsPreviewAvailable()
        }
    )

    internal val navigateToPreview = ActionLiveData()

    // Preview needs loaded storyboard with scenes and no running media creation
    private fun checkIsPreviewAvailable(): Boolean {
        // An unknown creator state counts as active, so preview stays off until the flag has a
        // value.
        val isCreatorActive = sceneCreator.isActiveData.value ?: true

        // The placeholder brand row that initNewScenes appends also counts. A storyboard with no
        // scenes and no brand card still yields one row, so this is true.
        val hasScenes = !scenes.value.isNullOrEmpty()

        val availableValue = storyboardAvailable.value ?: false

        return !isCreatorActive && hasScenes && availableValue
    }

    internal val copiedTextStyleElement = MutableLiveData<CopiedTextElement?>()
    internal val copiedImageSticker = MutableLiveData<CopiedImageSticker?>()
    internal val purchaseAction = SingleLiveData<PurchaseAction>()

    internal val showProLabel = MutableLiveData(false)
    internal val isProLabel = mergeBooleanLiveData(
        storyboardAvailable,
        durationCalculated,
        showProLabel,
        threshExceed
    )

    internal val showDurationLabel = mergeBooleanLiveData(storyboardAvailable, durationCalculated)

    internal val convertError: ActionLiveData = ActionLiveData()
    internal val showDeprecatedFontsDialog = SingleLiveData<List<String>>()

    /**
     * Built-in defaults until reloadStoryboard loads the real values. The sticker limits in
     * canAddImageSticker and canAddTextSticker are read from here.
     */
    private var storyboardParams: StoryboardParams = StoryboardParams.default()

    init {
        // Errors from duration calculation are shown as toasts.
        durationCalculator.setErrorHandler(::showToast)
        purchaseStatusHolder.refreshPurchaseInfo()
        upsellBannerVisibilityManager.saveSessionKey(videoHash)
    }

    internal val addMediaAction = ActionLiveData()
    internal val replaceMediaAction = ActionLiveData()
    internal val addStickerAction = SingleLiveData<Boolean>()

    /**
     * A successful sticker upload marks the local item ready, and a failed one deletes it. Both
     * cases log an analytics event with the current storyboard id.
     */
    private val uploadMessenger = object : StoryboardMediaUploadMessenger() {
        override fun onStickerUploaded(localId: String, remoteId: String) {
            launch { stickerUploadRepository.addReadyItem(localId) }
            logStickerUploadAnalytics(true, storyboard.id)
        }

        override fun onStickerError(localId: String) {
            launch { stickerUploadRepository.deleteItem(localId) }
            logStickerUploadAnalytics(false, storyboard.id)
        }
    }

    init {
        // Each storyboard pushed by the creator goes through updateStoryboard, which replaces the
        // current history entry, and then starts a duration recalculation. onCleared detaches this
        // listener and the messenger.
        val mediaSceneListener = object : MediaSceneCreatorServiceConnectorListener {
            override fun onStoryboardUpdated(storyboard: StoryboardModel) {
                updateStoryboard(storyboard)
                calculateDuration()
            }
        }
        sceneCreator.setListener(mediaSceneListener)
        sceneCreator.messenger = uploadMessenger
    }

    /**
     * Picks a font id for a new sticker in a script identified by unicode. The order is the
     * current font, then the previous font, then a preferred font, then the default font, then any
     * supported font, and finally defaultFont as-is. Example: if the current font's family has no
     * supported font and the previous font's family has one, the previous font's family wins.
     */
    private fun getFontForNewSticker(
        fonts: List<Font>,
        unicode: String,
        currentFont: String?,
        previousFont: String?,
        defaultFont: String
    ): String {
        // Keeps only fonts listing this unicode. The sort key is false for preferred fonts, and
        // false sorts before true, so preferred fonts come first; sortedBy keeps the original
        // order among ties.
        val supportedFonts = fonts.filter { font ->
            font.languages.any { it.unicode == unicode }
        }.sortedBy { font ->
            font.languages.firstOrNull { it.unicode == unicode }?.preferred != true
        }
        // getFontIfSupported matches by family, so it can return a different id from the same
        // family instead of the requested one.
        return getFontIfSupported(currentFont, supportedFonts)
            ?: getFontIfSupported(previousFont, supportedFonts)
            ?: supportedFonts.firstOrNull { font ->
                font.languages.any { it.unicode == unicode && it.preferred }
            }?.id
            ?: getFontIfSupported(defaultFont, supportedFonts)
            ?: supportedFonts.firstOrNull()?.id
            ?: defaultFont
    }

    private fun runWithEditorModel(action: (ScenesEditorViewModel) -> Unit) {
        withEditor { action(it) }
    }

    private fun updateBrandInfo(storyboard: StoryboardModel) {
        brandingInfo.value = storyboard.branding
    }

    private fun withEditor(action: (ScenesEditorViewModel) -> Unit) {
        scenesEditorViewModel?.let { action(it) }
    }

    /**
     * Sets the loading state to true, runs the action and then sets it to false, tagging both
     * states with layoutId. A return@withNonCancellableLoading inside the action exits only the
     * lambda, so the false state is still set afterwards.
     */
    private fun withNonCancellableLoading(layoutId: Int? = null, action: suspend () -> Unit) {
        launch {
            nonCancellableLoading.value = LoadingState(true, layoutId)
            action()
            nonCancellableLoading.value = LoadingState(false, layoutId)
        }
    }

    /**
     * The result arrives through durationCalculator.duration and is handled by totalDuration.
     */
    fun calculateDuration() {
        durationCalculator.calculate(storyboard, false)
    }

    @Suppress("ReturnCount")
    fun canAddImageSticker(): Boolean {
        // Counts the image stickers in the current scene, leaving out brand-card logos and brand
        // watermarks. Example: with a limit of 5 and five such stickers, it emits 5 on
        // stickersLimit and returns false. With no editor the count is 0.
        val imageStickers =
            scenesEditorViewModel?.currentScene?.elements.orEmpty().filterIsInstance<ImageStickerStickerUIModel>()
                .filterNot { it.subtype == "image_logobrandcard" || it.isBrandLogoWatermark }
        val maxQuantity = storyboardParams.stickerImageMaxQuantity
        if (imageStickers.size >= maxQuantity) {
            stickersLimit.value = maxQuantity
            return false
        }
        return true
    }

    @Suppress("ReturnCount")
    fun canAddTextSticker(): Boolean {
        // With no editor open, a text sticker is allowed without counting.
        val editor = scenesEditorViewModel ?: return true
        val textStickers: List<TextStyleStickerUIModel> =
            editor.currentScene?.elements.orEmpty().filterIsInstance<TextStyleStickerUIModel>()
        val maxQuantity = storyboardParams.stickerTextMaxQuantity
        if (textStickers.size >= maxQuantity) {
            stickersLimit.value = maxQuantity
            return false
        }
        return true
    }

    /**
     * The UI change goes to the currently selected element, if it is an image sticker, while the
     * model change goes to elementId in sceneId. Both happen as one undo step located at that
     * scene, followed by a duration recalculation.
     */
    fun changeImageStickerAnimation(elementId: String, sceneId: String, animation: StickerAnimation) {
        withEditor { editor ->
            analyticsDelegate.sendEvent(
                "click_to_select_sticker_animation",
                "animation" to animation.name.toLowerCase(Locale.ENGLISH),
                "location" to "editor",
                "vsid" to storyboard.id,
                "third_party_integration" to null
            )
            (editor.currentScene.currentSelectedElement.value as? ImageStickerStickerUIModel)?.let {
                it.animation = animation
                it.animationChanged.value = animation
            }
            saveStoryboard(SceneLocation(sceneId)) {
                storyboard.changeStickerAnimation(sceneId, elementId, animation)
            }
            calculateDuration()
        }
    }

    fun changeZIndex(sceneId: String, isUp: Boolean) {
        withEditor { editor ->
            val dataChanges = editor.currentScene.changeZIndex(isUp)
            // The editor returns an empty change list when the order cannot move, and then no
            // history entry is added.
            if (dataChanges.isNotEmpty()) {
                saveStoryboard(SceneLocation(sceneId)) {
                    storyboard.transformSceneElements(sceneId, dataChanges)
                }
            }
        }
    }

    fun clearUnsavedChanges() {
        delegate.storage.clear()
    }

    /**
     * A scene that is still preparing has its media creation cancelled and the history informed,
     * with no save. Otherwise, the editor's current scene row is removed by its own id, listeners
     * get the index, and an undo step is saved. Undo returns to the deleted scene, and redo goes
     * to whatever scene is current after the removal.
     */
    fun deleteEditorScene(sceneId: String) {
        withEditor { editor ->
            val preparingScene = editor.scenes.firstOrNull { scene -> scene.sceneId == sceneId }
            val preparingState = preparingScene?.preparingState
            if (preparingScene != null && preparingState != null) {
                sceneCreator.cancelMedia(preparingState)
                historyIterator.onPreparingSceneRemoved(preparingScene.sceneId)
            } else {
                val sceneIndex = editor.scenesList.indexOf(editor.currentScene.sceneId)
                if (sceneIndex >= 0) {
                    editor.scenesList.scenes.removeAt(sceneIndex)
                    editor.sceneDeleted.value = sceneIndex
                }
                saveStoryboard(
                    undoLocation = SceneLocation(sceneId),
                    redoLocation = SceneLocation(editor.currentScene.sceneId)
                ) {
                    storyboard.deleteScene(sceneId)
                }
                calculateDuration()
            }
            logDeleteScene()
        }
    }

    fun dismissMultiSelect() {
        // Unchecks the row objects in place without emitting a new scenes list. It then resets the
        // selection to all non-brand rows.
        scenes.value?.forEach { it.checked = false }
        multiSelectScenes.value = scenes.value?.filter { !it.isBrandScene }
    }

    /**
     * Returns an empty list when there is no editor or when the current scene's layouts have not
     * arrived yet.
     */
    fun getLayouts(): List<LayoutModel> {
        return scenesEditorViewModel?.currentScene?.sceneId?.let { layouts[it] }.orEmpty()
    }

    /**
     * Counts scenes that are not hidden, not brand cards and not still preparing.
     */
    fun getVisibleSceneCount(): Int = storyboard
        .scenes
        .filter {
            !it.hidden && !it.id.contains("brand_card") && it.preparingState == null
        }
        .size

    /**
     * Matches by id instead of by equality and returns -1 when the id is absent.
     */
    fun index(list: List<SceneUIModel>, scene: SceneUIModel): Int {
        list.forEachIndexed { index, item ->
            if (item.id == scene.id) {
                return index
            }
        }
        return -1
    }

    /**
     * Builds the list rows. Brand-card scenes are kept only when one exists. Otherwise a
     * placeholder brand row with an empty id is appended. Example: scenes A and B with no brand
     * card give the rows A, B and the placeholder.
     */
    fun initNewScenes() {
        val brandOutroEnabled = isBrandOutroEnabled()
        scenes.value = storyboard.scenes.filter {
            brandOutroEnabled || !it.id.contains("brand_card")
        }.map { scene ->
            val text = scene.textStyleElements.maxByOrNull { element -> element.zindex }?.text?.joinToString(separator = "\n") ?: ""
            SceneUIModel(
                scene.id,
                scene.thumb,
                scene.duration,
                text,
                scene.hasAudio,
                scene.muted,
                scene.hidden,
                scene.type,
                scene.videoElements.map {
                    VideoElementUIModel(it.muted)
                },
                scene.imageElements.size,
                false,
                scene.id.contains("brand_card"),
                scene.preparingState
            )
        }.toMutableList().apply {
            if (!brandOutroEnabled) {
                add(
                    SceneUIModel(
                        "",
                        "",
                        0f,
                        "",
                        false,
                        false,
                        false,
                        SceneType.TEXT,
                        listOf(),
                        0,
                        false,
                        true,
                        null
                    )
                )
            }
        }
    }

    /**
     * Assigns the model first, because the three following steps read this.storyboard.
     */
    fun initNewStoryboard(storyboard: StoryboardModel) {
        this.storyboard = storyboard
        initNewScenes()
        durationCalculator.store(this.storyboard)
        fetchLayouts(this.storyboard)
    }

    fun logDeleteScene() {
        analyticsDelegate.sendEvent("click_to_delete_scene", "flow" to "editor")
    }

    fun logStickerFlipAnalytics(flip: String, vsid: String) {
        analyticsDelegate.sendEvent(
            "click_to_transform_sticker",
            "transform" to flip,
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null
        )
    }

    fun logStickerUploadAnalytics(isSuccess: Boolean, vsid: String) {
        analyticsDelegate.sendEvent(
            "sticker_upload_status",
            "status" to if (isSuccess) "success" else "failed",
            "location" to "editor",
            "vsid" to vsid,
            "third_party_integration" to null
        )
    }

    /**
     * Applies the hidden flag to every checked row and to the model as a single undo step at
     * StoryboardLocation, then recalculates the duration. The selection is dismissed even when
     * there are no rows.
     */
    fun multiSelectManage(isHidden: Boolean) {
        scenes.value?.let { scenes ->
            val checkedScenes = scenes.filter { it.checked }
            checkedScenes.forEach {
                it.hidden = isHidden
            }
            saveStoryboard(
                undoLocation = StoryboardLocation,
                redoLocation = StoryboardLocation
            ) {
                // Folds hideScene over the checked scenes, starting from the current storyboard,
                // so each call builds on the previous result.
                checkedScenes.fold(storyboard) { model, scene -> model.hideScene(scene.id, isHidden) }
            }
            calculateDuration()
        }
        dismissMultiSelect()
    }

    /**
     * Moves the UI from one history location to another. Branches that return skip initNewScenes.
     * Only Storyboard→Storyboard, Scene→Storyboard and Trim→Storyboard fall through and rebuild
     * the rows. Example: undoing an edit made in a scene while viewing the list opens that scene's
     * editor.
     */
    fun navigateHistory(from: Location?, to: Location?) {
        when (from) {
            is StoryboardLocation -> when (to) {
                is StoryboardLocation -> Unit
                is SceneLocation -> {
                    // The editor state for the target scene is prepared before navigation is
                    // requested.
                    prepareScenesEditor(delegate, to.sceneId)
                    navigateToScene.value = SceneNavigation(storyboard.id, to.sceneId)
                    return
                }
                is TrimLocation -> {
                    prepareScenesEditor(delegate, to.sceneId)
                    navigateToScene.value = SceneNavigation(storyboard.id, to.sceneId, to.elementId)
                    return
                }
                else -> return
            }
            is SceneLocation -> when (to) {
                is StoryboardLocation -> scenesEditorViewModel?.back()
                is SceneLocation -> {
                    scenesEditorViewModel?.update(storyboard, to.sceneId)
                    return
                }
                is TrimLocation -> {
                    scenesEditorViewModel?.update(storyboard, to.sceneId)
                    scenesEditorViewModel?.navigateToTrim(to.elementId)
                    return
                }
                else -> return
            }
            is TrimLocation -> when (to) {
                is StoryboardLocation -> {
                    // The trim screen is closed before the editor goes back to the list.
                    closeTrim.value = Unit
                    scenesEditorViewModel?.back()
                }
                is SceneLocation -> {
                    scenesEditorViewModel?.update(storyboard, to.sceneId)
                    closeTrim.value = Unit
                    return
                }
                is TrimLocation -> {
                    scenesEditorViewModel?.update(storyboard, to.sceneId)
                    // The trim is reloaded in place for the target element instead of being closed
                    // and reopened.
                    reloadTrim.value = to.sceneId to to.elementId
                    return
                }
                else -> return
            }
            else -> return
        }
        initNewScenes()
    }

    /**
     * Detaches from the creator and the calculator so they no longer call back into this model.
     */
    override fun onCleared() {
        super.onCleared()
        sceneCreator.setListener(null)
        sceneCreator.messenger = null
        durationCalculator.onDestroy()
    }

    /**
     * Requires a history entry after current. The next entry's storyboard becomes active, and
     * navigation uses that entry's redoLocation.
     */
    fun redoClicked(from: Location?) {
        val currentStoryboard = historyIterator.list[historyIterator.current].storyboard
        historyIterator.current += 1
        val historyModel = historyIterator.list[historyIterator.current]
        val storyboardModel = historyModel.storyboard
        // Layouts depend on the ratio, so they are fetched again only when the ratio differs.
        if (storyboard.ratio != storyboardModel.ratio) {
            fetchLayouts(storyboardModel)
        }
        storyboard = storyboardModel

        val redoLocation = historyModel.redoLocation
        navigateHistory(from, redoLocation)

        // If the restored state contains a preparing scene that the previous state lacked, its
        // media creation is restarted.
        storyboardModel.findPreparingScene(currentStoryboard)?.preparingState?.let {
            launch { sceneCreator.restoreMedia(it) }
        }
        calculateDuration()
    }

    /**
     * Replaces the row with a copy and emits a new list, then saves an undo step at
     * StoryboardLocation. Unlike multiSelectManage, it does not recalculate the duration here.
     */
    fun setSceneHidden(scene: SceneUIModel, hidden: Boolean) {
        scenes.value?.let {
            val list = it.toMutableList()
            list[index(list, scene)] = scene.copy(hidden = hidden)
            scenes.value = list
            saveStoryboard(StoryboardLocation, StoryboardLocation) {
                storyboard.hideScene(scene.id, hidden)
            }
        }
    }

    /**
     * Mutes the row copy, its video element rows and the model scene, as one undo step at
     * StoryboardLocation.
     */
    fun setSceneMuted(scene: SceneUIModel, muted: Boolean) {
        scenes.value?.let {
            val list = it.toMutableList()
            val sceneIndex = index(list, scene)
            val mutedScene = scene.copy(muted = muted)
            mutedScene.videoElements.forEach { element -> element.muted = muted }
            list[sceneIndex] = mutedScene
            scenes.value = list
            saveStoryboard(StoryboardLocation, StoryboardLocation) {
                storyboard.muteScene(scene.id, muted)
            }
        }
    }

    /**
     * Requires current to be above 0. The storyboard of the entry being left supplies undoLocation
     * and is compared with the restored one.
     */
    fun undoClicked(from: Location?) {
        val historyModel = historyIterator.list[historyIterator.current]
        val currentStoryboard = historyModel.storyboard

        historyIterator.current -= 1
        val storyboardModel = historyIterator.list[historyIterator.current].storyboard

        if (storyboard.ratio != storyboardModel.ratio) {
            fetchLayouts(storyboardModel)
        }
        storyboard = storyboardModel
        navigateHistory(from, historyModel.undoLocation)

        // If the state being left had a preparing scene that the restored state lacks, its media
        // creation is cancelled.
        currentStoryboard.findPreparingScene(storyboardModel)?.preparingState?.let {
            sceneCreator.cancelMedia(it)
        }

        calculateDuration()
    }

    fun updateScene(sceneId: String) {
        withEditor { viewModel ->
            viewModel.updateScene(sceneId)
        }
    }

    /**
     * Sends the storyboard to the server with a new ratio under the non-cancellable loading state.
     * With no argument it retries the last failed ratio.
     */
    fun changeAspectRatio(ratio: AspectRatio? = rationForRetry) {
        withNonCancellableLoading {
            // Null means there was no argument and no failed attempt to retry, so only the loading
            // state toggles.
            if (ratio == null) return@withNonCancellableLoading
            analyticsTracker.sendEvent(
                "click_to_select_orientation",
                mapOf(
                    "vsid" to storyboard.id,
                    "selection" to when (ratio) {
                        AspectRatio.PORTRAIT -> "portrait"
                        AspectRatio.LANDSCAPE -> "landscape"
                        AspectRatio.SQUARE -> "square"
                    },
                    "flow" to "editor",
                    "location" to "editor",
                    "third_party_integration" to null
                ),
                AnalyticsEventVersions.V_3
            )
            // Without an editor scene, no request is made.
            val sceneId = scenesEditorViewModel?.currentScene?.sceneId ?: return@withNonCancellableLoading

            // Scenes still being prepared are kept out of the request and put back at their positions
            val preparingScenes = SparseArray<SceneModel>()
            // Keys are positions in the full scene list. SparseArray keeps keys in ascending
            // order, so reinserting in that order restores the positions. Example: [A, P1, B, P2]
            // stores keys 1 and 3; the server returns [A', B'], and inserting gives [A', P1, B',
            // P2].
            storyboard.scenes.forEachIndexed { index, scene ->
                if (scene.preparingState != null) {
                    preparingScenes.put(index, scene)
                }
            }
            val readyStoryboard = storyboard.copy(scenes = storyboard.scenes.filter { it.preparingState == null })
            val newRatio = when (ratio) {
                AspectRatio.PORTRAIT -> Ratio.PORTRAIT
                AspectRatio.LANDSCAPE -> Ratio.LANDSCAPE
                AspectRatio.SQUARE -> Ratio.SQUARE
            }
            storyboardRepository.changeRatio(videoHash, readyStoryboard, newRatio).onSuccess { updated ->
                rationForRetry = null
                val scenes = updated.scenes.toMutableList()
                for (i in 0 until preparingScenes.size()) {
                    scenes.add(preparingScenes.keyAt(i), preparingScenes.valueAt(i))
                }
                val model = updated.copy(scenes = scenes)
                // The ratio change becomes one undo step located at the editor's current scene.
                saveStoryboard(SceneLocation(sceneId)) { model }
                fetchLayouts(model)
                // The editor gets the same model as the saved storyboard and the layouts,
                // preparing scenes included.
                withEditor { it.updateScenes(model) }
            }.onFailure { error ->
                rationForRetry = ratio
                // Only server and network errors show a message. Other errors just keep the retry
                // ratio.
                when (error) {
                    is StoryboardRepository.Error.ServerError -> scenesEditorViewModel?.showServerError()
                    is StoryboardRepository.Error.NetworkError -> scenesEditorViewModel?.showNetworkError()
                }
            }
        }
    }

    /**
     * Clears all layouts, then starts one coroutine per scene. Entries appear as each request
     * completes, so getLayouts can return empty in between.
     */
    fun fetchLayouts(storyboard: StoryboardModel) {
        layouts.clear()
        storyboard.scenes.forEach { scene ->
            launch {
                layouts[scene.id] = layoutRepository.getLayouts(scene, storyboard.ratio)
            }
        }
    }

    @Suppress("NestedBlockDepth")
    fun StoryboardModel.findPreparingScene(from: StoryboardModel): SceneModel? {
        return scenes.toMutableSet().apply {
            removeAll {
                from.scenes.firstOrNull { scene -> scene.id == it.id } != null
            }
        }.firstOrNull { scene ->
            scene.preparingState != null
        }
    }

    /**
     * Looks the font up among all loaded fonts and returns the first supported font of the same
     * family. It returns null when the font is null, unknown, or of an unsupported family.
     */
    fun getFontIfSupported(font: String?, supportedFonts: List<Font>): String? {
        if (font == null) return null
        return fonts.firstOrNull { it.id == font }
            ?.let { found -> supportedFonts.firstOrNull { it.family == found.family }?.id }
    }

    internal fun getTextPosition(layoutId: String?): LayoutTextPosition {
        // Falls back to a default text position when no layout of the current scene has this name.
        return getLayouts().firstOrNull { it.name == layoutId }?.textPosition ?: LayoutTextPosition()
    }

    fun isBrandLogoEnabled(): Boolean {
        return storyboard.scenes.any {
            it.imageStickerElements.any { image -> image.subtype == "image_logowatermark" }
        }
    }

    fun isBrandOutroEnabled(): Boolean {
        return storyboard.scenes.any { it.id.contains("brand_card") }
    }

    /**
     * Marks the storyboard unavailable, then loads it under the loading state. On success the
     * params, fonts, colors, stickers and asset resources are loaded before the model is
     * installed, so initNewScenes and the sticker limits see fresh data.
     */
    fun reloadStoryboard() {
        storyboardAvailable.value = false

        withLoading {
            storyboardRepository.getStoryboard(videoHash).onSuccess { verified ->
                if (verified.deprecatedFonts.isNotEmpty()) {
                    showDeprecatedFontsDialog.value = verified.deprecatedFonts
                }
                storyboardParams = storyboardParamsRepository.getParams()
                fonts = fontRepository.getFonts()
                canOpenImageStickerGallery = featureToggle.canOpenImageStickerGallery()
                colorPalettes = colorsRepository.getColorPalettes()
                colorCrayons = colorsRepository.getColorCrayons()
                stickers = stickerRepository.getStickersForUI()
                stickerResourcesDelegate.updateResources(storyboardAssetsRepository.getAssetsForJS())

                val storyboardModel = verified.storyboardModel
                // History restarts with a single entry at StoryboardLocation, so undo cannot go
                // past the loaded state.
                historyIterator.clear()
                historyIterator.add(History(storyboardModel, StoryboardLocation))
                // The loaded model's hashCode is stored on the delegate as its origin hash.
                delegate.originStoryboardHash = storyboardModel.hashCode()
                initNewStoryboard(storyboardModel)
                updateBrandInfo(verified.storyboardModel)
                storyboardAvailable.value = true
                // Suspended creator events resume only once the storyboard is available.
                sceneCreator.proceedSuspendedEvents()
            }.onFailure { error ->
                when (error) {
                    is StoryboardRepository.Error.ServerError -> showServerError()
                    is StoryboardRepository.Error.NetworkError -> showNetworkError()
                    is StoryboardRepository.Error.VideoIsSavedError -> videoIsSavedError.value = Unit
                }
            }
        }
    }

    /**
     * Stores the new model from save and appends a History entry. When no redo location is given,
     * redo returns to the same place as undo.
     */
    fun saveStoryboard(
        undoLocation: Location,
        redoLocation: Location = undoLocation,
        save: () -> StoryboardModel
    ) {
        storyboard = save()
        historyIterator.add(History(storyboard, undoLocation, redoLocation))
    }

    /**
     * Replaces the current history entry instead of adding one, then rebuilds the rows, the
     * duration input and the layouts.
     */
    fun updateStoryboard(it: StoryboardModel) {
        historyIterator.updateCurrent(it)
        initNewStoryboard(it)
    }

    fun updateUI() {
        // Rows are rebuilt only once the delegate is ready and a storyboard has loaded.
        if (delegate.isReady() && storyboardAvailable.value == true) {
            initNewScenes()
        }
    }

    data class LoadingState(
        val isLoading: Boolean,
        val layoutId: Int?
    )

    sealed class SaveFailedReason {
        object General : SaveFailedReason()

        /**
         * maxDuration is the limit the storyboard exceeded.
         */
        data class DurationTooLong(val maxDuration: Int) : SaveFailedReason()
    }
}
