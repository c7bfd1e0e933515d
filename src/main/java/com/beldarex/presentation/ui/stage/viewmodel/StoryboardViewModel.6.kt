package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.TourPointClickEvent
import com.beldarex.analytics.event.TourPointItemLocation
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.WithCompositionLayers
import com.beldarex.domain.model.storyboard.changeCoordinatesImageStickerElement
import com.beldarex.domain.model.storyboard.changeCoordinatesTextStyleElement
import com.beldarex.domain.model.storyboard.changeCropImageElement
import com.beldarex.domain.model.storyboard.changeCropVideoElement
import com.beldarex.domain.model.storyboard.updateManualCropIfNeeded
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository
import com.beldarex.domain.repository.SourceMasksRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.global.ARollPotentialTriggerLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.StoryboardDirection
import com.beldarex.valvono.model.Tour
import navigation.NavDirections

@Suppress("TooManyFunctions")
class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    val vsid: String,
    private val durationCalculator: StoryboardDurationCalculator,
    private val eventSender: EventSender,
    private val localMediaCache: LocalMediaCache,
    private val analyticsFlowTypeRepository: AnalyticsFlowTypeRepository,
    private val sourceMasksRepository: SourceMasksRepository
) : BaseFragmentViewModel(),
    StoryboardAnalytics {

    private var allowSendEditorErrorDialogClickEvent: Boolean = false

    private lateinit var storyboardParams: StoryboardParams

    val undoRedoUpdated = Event<Unit>()

    private lateinit var stageScenes: List<EditorStageUIModel>

    val showStageBottomControlsMenu = MutableLiveData(false)
    val stageSelected = SingleLiveData<Boolean>()
    val stickerSelected = SingleLiveData<String>()

    private var currentSelectedElement: StickerUIModel? = null

    protected open val navigateTo = SingleLiveData<NavDirections>()

    private val navigateToScene = SingleLiveData<OpenSceneParams>()

    protected open val showTextInputDialog = ActionLiveData()

    private var currentLocation: Location? = null
    private var currentSceneId: String? = null

    private fun onDoneStageBottomControlsClicked(unselectElement: Boolean) {
        // Comparing with true handles a null LiveData value as hidden.
        if (true == showStageBottomControlsMenu.value) {
            hideStageBottomControls(unselectElement)
            updateStageBorder(false)
        }
    }

    private fun hideStageBottomControls(unselectElement: Boolean) {
        showStageBottomControlsMenu.value = false
        if (unselectElement) {
            currentSelectedElement?.apply {
                selectedStateChanged.value = false
            }
            currentSelectedElement = null
        }
    }

    internal fun initNewStoryboard(model: StoryboardModel): StoryboardModel {
        // Empty scenes are added before the manual crop update, so the crop pass also sees any
        // added scene.
        val storyboardWithScenes = addEmptySceneIfNeeded(analyticsFlow, model)
        setStoryboard(
            updateManualCropIfNeeded(storyboardWithScenes)
        )

        // Stage scenes are built from storyboardWithScenes, the list before
        // updateManualCropIfNeeded, not from the stored storyboard.
        stageScenes = storyboardWithScenes.scenes.map { generateStageScene(it) }

        // The duration calculator receives the stored storyboard, including the manual crop
        // update, after setStoryboard has run.
        durationCalculator.store(storyboard)
        return storyboard
    }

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

    internal fun onStageElementClick(model: StickerUIModel) {
        // Model fields are read from the sticker as it is on the current stage, not from the
        // possibly stale model passed in by the view.
        val actualSticker = findActualStickerFromCurrentStage(model)
        if (isClickedOnBrandLogo(actualSticker)) {
            // While a scene upload is active, a logo click does not open the brand screen; it
            // shows the progress message and then falls through to normal selection.
            if (!isSceneUploadActive()) {
                navigateToBrand(BrandRequestCode.OPEN_LOGO)
                return
            }
            showSceneCreationProgressMessage()
        }
        // Only a sticker already marked selected becomes the current selection; otherwise the
        // stage is deselected and every inspector is closed.
        if (actualSticker.selected) {
            setStickerSelected(actualSticker)
            stickerSelected.value = actualSticker.id
        } else {
            stageSelected.value = false
            hideAllInspectors()
        }
    }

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
                // Only scale gestures are logged; every crop gesture still saves the storyboard.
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

    internal fun onStageElementMoved(model: StickerUIModel) {
        saveStoryboard(StageLocation(model.sceneId)) {
            // The move is logged as "image" for both text and image stickers, and it is logged
            // before the type check, so it is recorded even when the type is rejected below.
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
                    // Only text-style and image stickers can be moved; any other type throws
                    // inside the save block.
                    throw IllegalArgumentException("Not supported action")
                }
            }
        }
    }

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
        // A touch on another scene's sticker is rejected and also closes every open inspector.
        return if (model.sceneId != currentSceneId) {
            hideAllInspectors()
            false
        } else {
            true
        }
    }

    private fun isLoadedFromSource(sourceHash: String): Boolean {
        return localMediaCache.containsFilePathOf(sourceHash)
    }

    private fun SceneModel.isBroll(): Boolean {
        // A scene is a b-roll when some a-roll scene lists its id in bRolls.
        return storyboard.scenes.any { it.isAroll && it.bRolls.contains(this@isBroll.id) }
    }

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
                // A missing current scene yields null, which does not equal true, so nothing is
                // logged.
                if (storyboard.scenes.find{ it.id == getCurrentSceneId() }?.canBeARoll == true) {
                    logHasBRollPotentialScene(storyboard.id, "trim")
                }
            }
            ARollPotentialTriggerLocation.ON_UPLOAD -> logHasBRollPotentialScene(storyboard.id, "upload")
        }
    }

    private fun logClickDuplicateMenuItem(originalScene: SceneModel) {
        logClickDuplicateMenuItem(
            storyboard.id,
            originalScene.type,
            originalScene.duration,
            originalScene.bRolls.size,
            (originalScene.textStyleElements + originalScene.imageStickerElements).size
        )
    }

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

    @Suppress("LongMethod")
    private fun handleEffectAddition(
        element: WithCompositionLayers,
        effect: BackgroundEffect,
        updatedStatus: (CompositionLayersUI) -> Unit
    ) {
        // The first mask's status decides for the whole list: PROCESSING does nothing, so a second
        // request is not started while masks are still being prepared.
        when (element.layers?.masks?.firstOrNull()?.status) {
            Mask.Status.PROCESSING -> Unit
            Mask.Status.READY -> {
                // The non-null assertion holds here because the READY status was read through
                // element.layers, so layers is set on this branch.
                applyCompositionLayerWithEffect(element, effect, element.layers!!.masks, updatedStatus)
            }
            // no masks yet or they failed: prepare them before applying the effect
            else -> withNonCancellableLoading(R.layout.transparent_overlay) {
                onBackgroundProcessing.value = true
                val sourceHash = element.sourceHash
                val result = sourceMasksRepository.prepareMasks(sourceHash)
                // A failed prepareMasks only reports the error; no effect is applied and the
                // processing flag is still cleared below.
                if (result.isFailure) {
                    onBackgroundEffectsFailed.value = result.errorOrThrow()
                }
                if (result.isSuccess) {
                    val masks = result.getOrThrow()
                    // A mask error is reported, but the effect is still applied with the returned
                    // masks, so the user can see a failure message next to an applied effect.
                    val maskError = ensureMaskReady(masks)
                    if (maskError != null) {
                        onBackgroundEffectsFailed.value = maskError
                    }
                    applyCompositionLayerWithEffect(element, effect, masks, updatedStatus)
                }
                // Runs on both success and failure paths, so the background-processing indicator
                // is always turned off once the block ends.
                onBackgroundProcessing.value = false
            }
        }
    }

    private fun navigateHistory(to: Location) {
        // Observers are notified of the undo/redo even when no navigation below applies.
        undoRedoUpdated.value = Unit

        when (currentLocation) {
            is StoryboardLocation -> when (to) {
                is StageLocation -> navigateToScene.value = OpenSceneParams(to.sceneId, false)
                else -> {
                }
            }
            is StageLocation -> when (to) {
                is StoryboardLocation -> {
                    // Storyboard scenes are rebuilt before navigating, so the storyboard screen
                    // shows the state after the history step.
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

    private fun logViewEditorOpeningError(error: StoryboardRepository.Error) {
        // Marks that an error dialog was shown, so a later click on it may be logged.
        allowSendEditorErrorDialogClickEvent = true
        logViewEditorOpeningError(vsid, error)
    }

    private fun prefetchAnalyticsFlow(): AnalyticsFlowType {
        // The repository is read only after the delegate is ready, because storyboard.id needs a
        // loaded storyboard; otherwise, or on a null result, EDITOR is used.
        return (if (delegate.isReady) analyticsFlowTypeRepository.get(storyboard.id) else null)
            ?: AnalyticsFlowType.EDITOR
    }

    private fun makeSceneARollPossible(scene: SceneModel): SceneModel {
        // The a-roll part is taken off the duration. For example, a 10s scene with
        // aRollPartDuration 2 becomes 8s. The arollId comes from the scene id, and existing
        // b-rolls are cleared.
        return scene.copy(
            arollId = "aroll_${scene.id}",
            isAroll = true,
            canBeARoll = false,
            bRolls = listOf(),
            duration = scene.duration - storyboardParams.aRollPartDuration
        )
    }

    private fun makeSceneNotARollPossible(scene: SceneModel): SceneModel {
        // Duration is set to 0 and every a-roll link is cleared, so the scene takes up no time.
        return scene.copy(
            arollId = null,
            isAroll = false,
            canBeARoll = false,
            bRolls = listOf(),
            duration = 0f
        )
    }

    private fun logClickTourPointAnalytics(
        order: Int,
        tourPoint: Tour.Point,
        buttonText: String
    ) {
        eventSender.send(
                TourPointClickEvent(
                        vsid = vsid,
                        vsofid = analyticsFlow.value,
                        tour_point_item_location = TourPointItemLocation.values()[order].value,
                        tour_point_item_type = if (storyboardTemplateId != null) {
                            "templates"
                        } else {
                            "sfs"
                        },
                        video_action_name = analyticsFlow.value,
                        tour_point_item_content = tourPoint.message,
                        button_text = buttonText,
                        tour_point_item_step = order + 1
                )
        )
    }
}
