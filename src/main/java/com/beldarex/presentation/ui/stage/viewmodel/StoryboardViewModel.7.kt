package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerElementModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.changeAutoDuration
import com.beldarex.domain.model.storyboard.checkIfCanBeARoll
import com.beldarex.domain.model.storyboard.trimVideoElement
import com.beldarex.domain.model.storyboard.updateScenes
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.viewmodel.global.History
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.storyboard.viewmodel.toBRollItems
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI
import kotlin.math.max
import kotlin.math.min

internal class StoryboardViewModel(
    val vsid: String,
    internal val storyboardRepository: StoryboardRepository,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val durationCalculator: StoryboardDurationCalculator,
    private val draftsCreationManager: DraftsCreationManager,
    private val localMediaCache: LocalMediaCache,
    private val previewDraftRepository: PreviewDraftRepository,
    storyboardDelegate: StoryboardModelDelegate
) : BaseFragmentViewModel(), StoryboardAnalytics {

    var storyboard: StoryboardModel by storyboardDelegate
        private set

    var stickers: List<StickerModel> = emptyList()
        private set

    internal val brandingInfo = MutableLiveData<StoryboardBrandingModel>()

    var storyboardParams = StoryboardParams()
        private set
    private val historyIterator = HistoryMemento()
    private val undoRedoUpdated = Event<Unit>()

    /*
   * Stage Vm properties
   * */
    private var stageScenes: List<EditorStageUIModel> = emptyList()
    private val inspectorMenuContent: MutableLiveData<InspectorContent> = mutableLiveDataOf(null)
    private val stageBottomControlsItemsType: MutableLiveData<StickerUIModel?> = mutableLiveDataOf(null)
    private val showDesignMenu: MutableLiveData<Boolean> = MutableLiveData(false)
    private val showStageBottomControlsMenu: MutableLiveData<Boolean> = MutableLiveData(false)

    private val autoDurationUpdated = SingleLiveData<Boolean>()
    private val stageSelected = SingleLiveData<Boolean>()
    private val stickerSelected = SingleLiveData<String>()

    private val toolbarZIndexEnabled = Event<ZIndexEnabled>()

    /*
  * Inspector related variables
  * */
    var currentSelectedElement: StickerUIModel? = null
        private set
    private var designInspectorOpened: Boolean = false
    private var reopenInspectorType: ReopenInspectorType? = null

    private fun setStickerSelected(currentSelectedElement: StickerUIModel) {
        // The previous element is deselected only when the selection changes. Reselecting the same
        // element keeps its selected state.
        if (this.currentSelectedElement != currentSelectedElement) {
            this.currentSelectedElement?.selectedStateChanged?.value = false
        }
        this.currentSelectedElement = currentSelectedElement
        // Text and image stickers open the bottom controls. Video and image elements go through
        // the stage click path, and only video also sets stageSelected.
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
        // Only the color palette and font inspectors are remembered for reopening; any other
        // content clears the pending state.
        reopenInspectorType = when (inspectorMenuContent.value) {
            is ColorClipContent -> ReopenInspectorType.COLOR_PALETTE
            is TextStyleFontContent -> ReopenInspectorType.FONT
            else -> null
        }
    }

    private fun showStageBottomControls(selectedSticker: StickerUIModel?) {
        // This runs again only for a different sticker or when the menu is hidden, so repeated
        // taps do not reset inspectors or log again.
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
                selectedSticker = selectedSticker
            )
        }
    }

    internal fun reopenInspectorAfterNavigation() {
        when (reopenInspectorType) {
            ReopenInspectorType.FONT -> {
                // The pending type is cleared before the checks, so a failed reopen is not
                // retried.
                reopenInspectorType = null
                currentSelectedElement?.let {
                    // If the selected element is no longer in the current stage scene, the whole
                    // method returns and no inspector is shown.
                    val currentElement =
                        currentStageScene?.stickers?.firstOrNull { it.id == currentSelectedElement?.id } ?: return
                    if (currentElement.type == CompositionType.TEXT_STYLE_ELEMENT) {
                        (currentElement as? TextStyleStickerUIModel)?.run {
                            isSelected = true
                            selectedStateChanged.value = true
                            setStickerSelected(this)
                            stickerSelected.value = this.id
                            TextStyleFontContent
                        }
                    } else null
                }
            }
            ReopenInspectorType.COLOR_PALETTE -> {
                // The palette is reopened only if the design inspector was open when the state was
                // recorded.
                if (designInspectorOpened) {
                    showDesignMenu()
                    ColorClipContent
                } else null
            }
            else -> null
        }?.let { showInspector(it) }
    }

    /**
     * Returns copies of the scene's text and image stickers, divided at needlePosition. Stickers
     * of any other type are skipped. Timings of the second part are relative to the needle.
     */
    private fun splitStickers(
        scene: SceneModel,
        needlePosition: Float
    ): Pair<List<StickerElementModel>, List<StickerElementModel>>? {
        val stickers = scene.textStyleElements + scene.imageStickerElements
        // Null rather than two empty lists means there is nothing to split.
        if (stickers.isEmpty()) return null
        // Stickers before the needle go to the first list, stickers after it to the second one
        val firstPart = mutableListOf<StickerElementModel>()
        val secondPart = mutableListOf<StickerElementModel>()
        stickers.forEach { sticker ->
            val timing = sticker.compositionTiming
            // A sticker without timing covers the whole scene, so each half gets its own copy.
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
                    // A sticker ending exactly at the needle goes wholly to the first part. One
                    // starting exactly at the needle goes wholly to the second part, so neither is
                    // cut.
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
                        // A sticker that straddles the needle is kept in a part only if more than
                        // 0.25 of it lies on that side; a sliver of 0.25 or less is dropped from
                        // that part.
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

    /**
     * Each call adds one undo step. redoLocation defaults to undoLocation when only one place is
     * affected.
     */
    private fun saveStoryboard(
        undoLocation: Location,
        redoLocation: Location = undoLocation,
        save: () -> StoryboardModel
    ) {
        // The storyboard is assigned before the history entry is created, so the entry holds the
        // saved result. Listeners on undoRedoUpdated then see the new history.
        storyboard = save()
        historyIterator.add(History(storyboard, undoLocation, redoLocation))
        undoRedoUpdated.value = Unit
    }

    private fun trimVideoElement(
        elementId: String,
        sceneId: String,
        start: Float,
        end: Float
    ) {
        // Trimming also turns off autoDuration for the scene, as a single undoable step.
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
        // The cached stage scene is patched in place to match the saved trim. Only the first video
        // sticker receives the new times.
        stageScenes.firstOrNull { it.id == sceneId }?.apply {
            autoDuration = false
            stickers?.filterIsInstance<VideoStickerUIModel>()?.firstOrNull()?.apply {
                startTime = start
                endTime = end
            }
        }
        // Emits false to report that auto duration was turned off by the trim.
        autoDurationUpdated.value = false
    }

    private fun saveLocalPath(asset: AssetUiModel, preparedScene: SceneModel) {
        // Only assets without an externalId get a local cache path, keyed by the scene's source
        // hash when there is one.
        if (asset.externalId == null) {
            getSourceHash(preparedScene)?.also { hash ->
                localMediaCache.setCacheFilePathOf(hash, asset.pathWithDate)
            }
        }
    }

    private fun saveStoryboard() =
        withNonCancellableLoading {
            storyboardRepository.saveStoryboard(
                adapterName = storyboard.vsHash,
                storyboardModel = storyboard,
                newStoryboardFlow = draftsCreationManager.shouldUseNewNetworkFlow()
            ).onSuccess { hash ->
                previewDraftRepository.save(
                    draft = storyboard.toDraftPreview(vsid = vsid, vsHash = hash)
                )
                // Unsaved changes are cleared only after the repository save succeeds and the
                // preview draft is stored.
                clearUnsavedChanges()
                navigateToPreview.value = draftsCreationManager.shouldOpenRenderingScreen()
                logUserFinishedCreation(vsid)
            }.onFailure {
                // The duration error shows the limit in minutes when limitations are known, for
                // example maxDuration 600 gives 10. Without limitations it falls back to General.
                saveFailedDialog.value = when (it) {
                    is StoryboardRepository.Error.DurationTooLongError ->
                        durationCalculator.limitations?.let { limitations ->
                            SaveFailedReason.DurationTooLong(limitations.maxDuration / 60)
                        } ?: SaveFailedReason.General
                    else -> SaveFailedReason.General
                }
            }
        }

    private fun updateARollPossibility(scene: SceneModel) {
        // A scene already marked canBeARoll, or one that fails the minARollMediaDuration check,
        // leaves the storyboard unchanged.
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
                // The current history entry is replaced, not added to, so the A-roll flag does not
                // become a separate undo step.
                historyIterator.updateCurrent(storyboard)
            }
        }
    }

    private fun sceneToBRollItem(scene: SceneModel) =
        listOf(scene).toUI(isBrandOutroEnabled)
            .toBRollItems(
                colors = storyboard.branding.colors,
                themeSlideThumb = storyboard.themeSlideThumb,
                brandingInfoModel = brandingInfo.value,
                isOutro = isBrandOutroEnabled
            )
            .first()

    /**
     * The view model and the scene creator are set to the same flow so their analytics match.
     */
    private fun updateAnalyticsFlow(flow: AnalyticsFlowType) {
        setAnalyticsFlow(flow)
        sceneCreator.setAnalyticsFlow(flow)
    }
}
