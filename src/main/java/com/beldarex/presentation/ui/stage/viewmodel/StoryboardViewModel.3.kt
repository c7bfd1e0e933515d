package com.beldarex.presentation.ui.stage.viewmodel

import android.graphics.PointF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.WithCompositionLayers
import com.beldarex.domain.model.storyboard.addTextScene
import com.beldarex.domain.model.storyboard.applyCompositionLayers
import com.beldarex.domain.model.storyboard.changeStickerTiming
import com.beldarex.domain.model.storyboard.generateSceneId
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.model.storyboard.updateScenes
import com.beldarex.presentation.R
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.mapper.toCompositionLayers
import com.beldarex.presentation.ui.mapper.toUI
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator

class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val durationCalculator: StoryboardDurationCalculator,
    private val historyIterator: HistoryMemento,
) : BaseFragmentViewModel(),
    StoryboardAnalytics {

    lateinit var storyboardParams: StoryboardParams
        private set

    var currentSceneId: String? = null
        private set

    private var stageScenes: List<EditorStageUIModel> = emptyList()

    private val isEditorBlocked: LiveData<Boolean> = currentStageScene?.eventRootLocked ?: MutableLiveData(false)

    private var needleTimePosition: Float = 0f

    private val addMediaAction = ActionLiveData()

    private val stickersLimitDialog = SingleLiveData<Int>()

    /**
     * Only an empty editor flow with no scenes gets a 3s text scene at index 0. Any other
     * storyboard is returned unchanged.
     */
    private fun addEmptySceneIfNeeded(flow: AnalyticsFlowType, storyboard: StoryboardModel) =
        if (flow == AnalyticsFlowType.EMPTY_EDITOR &&
            storyboard.scenes.isEmpty()
        ) {
            storyboard.addTextScene(
                sceneIndex = 0,
                sceneId = generateSceneId(storyboard.id),
                textLayoutId = storyboardParams.newTextStickerLayoutId,
                duration = 3f,
                backgroundAssetFilePath = null,
            )
        } else {
            storyboard
        }

    private fun addScenesToEmptyEditorIfNeeded(storyboardWasReady: Boolean) {
        // A null blocked state counts as blocked here, so only an explicit false suppresses the
        // add-media action.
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
        // Elements that already have masks skip the mask-only history update and go straight to
        // saving the effect layer.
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
                    layers = compositionLayers
                )
                .let { storyboard -> historyIterator.updateCurrent(storyboard) }
        }
        // now apply the effect
        val layers = CompositionLayers(
            masks = masks,
            layer = effect.toCompositionLayers(masks)
        )
        // This save runs after the history entry has been updated with the mask-only layer, so
        // that layer is what the save builds on.
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.applyCompositionLayers(
                elementId = element.id.elementId,
                layers = layers
            )
        }
        // The completion receives the UI form of the exact layers that were saved.
        layers
            .toUI()
            .let(completion)
    }

    private fun calculateAddedStickerTiming(
        scene: SceneModel,
        isImageSticker: Boolean,
    ) = when {
        // Scenes with auto duration give every new sticker the whole scene, whatever the needle
        // position.
        scene.autoDurationValue -> CompositionTiming(
            startTime = 0f,
            endTime = scene.duration
        )
        else -> {
            // Keep at least minSceneDuration between the sticker start and the scene end. With a
            // 10s scene, a 1s minimum and the needle at 9.5, the sticker starts at 9 instead of
            // 9.5.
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
            // The end is capped at the scene length. With a 10s scene, a start of 9 and a 3s
            // default, the end is 10.
            val endTime: Float = minOf(
                a = scene.duration,
                b = startTime + stickerDefaultDuration
            )
            CompositionTiming(
                startTime = startTime,
                endTime = endTime
            )
        }
    }

    private fun changeStickerTiming(
        elementId: String,
        startTime: Float,
        endTime: Float,
        isFullDuration: Boolean? = null,
    ) {
        val duration = currentStageScene?.duration
        // Full duration in the storyboard is decided by exact float equality with the stage scene
        // length. It is false when there is no current stage scene.
        storyboard = storyboard.changeStickerTiming(
            elementId = elementId,
            sceneId = currentSceneId,
            startTime = startTime,
            endTime = endTime,
            fullDuration = duration == endTime - startTime
        )
        // History is updated before the stage models, so the stored entry matches the new timing.
        historyIterator.updateCurrent(storyboard)
        changeStageStickerTiming(elementId, startTime, endTime, isFullDuration)
    }

    private fun changeStageStickerTiming(
        elementId: String,
        startTime: Float,
        endTime: Float,
        isFullDuration: Boolean? = null,
    ) {
        // With no stage scene for the current id, nothing on the stage is touched.
        val scene = stageScenes.find { it.id == currentSceneId } ?: return
        when (val sticker = scene.stickers.find { it.id == elementId }) {
            is TextStyleStickerUIModel -> sticker.apply {
                compositionTiming = CompositionTiming(
                    startTime = startTime,
                    endTime = endTime
                )
                // An explicit isFullDuration wins over the computed equality check.
                fullDuration = isFullDuration ?: (scene.duration == endTime - startTime)
            }
            is ImageStickerStickerUIModel -> sticker.apply {
                compositionTiming = CompositionTiming(
                    startTime = startTime,
                    endTime = endTime
                )
                fullDuration = isFullDuration ?: (scene.duration == endTime - startTime)

            }
        }
    }

    private fun changeStageAllStickersTiming(
        startTime: Float,
        endTime: Float,
    ) {
        val scene = stageScenes.find { it.id == currentSceneId } ?: return
        for (sticker in scene.stickers) {
            when (sticker) {
                is TextStyleStickerUIModel -> sticker.apply {
                    compositionTiming = CompositionTiming(
                        startTime = startTime,
                        endTime = endTime
                    )
                    // Every sticker gets the same timing, and its full-duration flag is always
                    // recomputed with no override.
                    fullDuration = (scene.duration == endTime - startTime)
                }
                is ImageStickerStickerUIModel -> sticker.apply {
                    compositionTiming = CompositionTiming(
                        startTime = startTime,
                        endTime = endTime
                    )
                    fullDuration = (scene.duration == endTime - startTime)
                }
            }
        }
    }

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
        // The check passes only when some composition starts at exactly these coordinates. Each
        // recursion shifts both axes by stepTranslate until a free start is found.
        val currentPositionIsOccupied: Boolean = currentScene?.compositions?.run {
            isNotEmpty() && any { it.rect.x == offsetX && it.rect.y == offsetY }
        } ?: false
        var newX: Float
        var newY: Float
        if (currentPositionIsOccupied) {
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
        // Clamping happens after the recursion, so the search for a free spot runs on unclamped
        // values.
        if (newX < 0f) {
            newX = 0f
        }
        if (newY < 0f) {
            newY = 0f
        }
        // Coordinates are fractions of the stage. With a width of 0.3 and x at 0.8, x becomes 0.7,
        // so the element ends at the right edge.
        return PointF(
            if ((newX + originWidth) > 1f) 1f - originWidth else newX,
            if ((newY + originHeight) > 1f) 1f - originHeight else newY
        )
    }

    private fun canAddTextSticker(): Boolean {
        if (!delegate.isReady()) {
            return false
        }
        // Without a current scene no text sticker can be added, and no limit dialog is shown.
        val sceneTextElementsCount = currentScene?.textStyleElements?.size ?: return false
        return if (sceneTextElementsCount < storyboardParams.stickerTextMaxQuantity) {
            true
        } else {
            // Reaching the limit posts the limit to the dialog and refuses the add.
            stickersLimitDialog.value = storyboardParams.stickerTextMaxQuantity
            false
        }
    }

    private fun canAddImageSticker(): Boolean {
        if (!delegate.isReady()) {
            return false
        }
        val scene = currentScene
        // Brand logo watermarks do not count toward the image sticker limit. A missing scene
        // counts as zero stickers.
        val sceneImageElementsCount = scene?.imageStickerElements?.filter {
            !it.isBrandLogoWatermark
        }?.size ?: 0
        return if (sceneImageElementsCount < storyboardParams.stickerImageMaxQuantity) {
            true
        } else {
            stickersLimitDialog.value = storyboardParams.stickerImageMaxQuantity
            false
        }

    }

    private fun canSplit(originalScene: SceneModel): Boolean {
        val result = when {
            // A-roll and B-roll scenes are rejected before the stage state is consulted, each with
            // its own message.
            originalScene.isAroll || originalScene.isBRoll(storyboard.scenes) -> {
                toastRes.value = R.string.core_scene_aroll_broll_split_disabled_message
                false
            }
            currentStageScene?.eventSplitDisabled?.value == true -> {
                toastRes.value = R.string.core_scene_split_disabled_message
                false
            }
            // Splitting is allowed only when the split-disabled event holds a known false value. A
            // missing scene or an unset value shows the generic error instead.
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

            // The else branch runs when every B-roll still fits in what is left after the A-roll
            // part. Then only the B-roll budget of the A-roll is refreshed.
            val sceneList = if (oldScene.duration - storyboardParams.aRollPartDuration < allBRollsDuration) {

                // toStick counts the B-rolls that no longer fit. The reserved A-roll part is
                // filled first, then B-rolls in list order until one overflows the scene.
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
                // Only the trailing, non-fitting B-rolls are passed on. With a 10s A-roll, a 2s
                // part and B-rolls of 3, 4 and 5s, the running total goes 5, then 9, and 14 stops
                // the loop. So toStick is 1 and only the 5s B-roll is passed.
                getSceneListAfterARollTrim(oldScene, allBRolls.takeLast(toStick))

            } else {
                storyboard.scenes.toMutableList().also { scenes ->
                    scenes.forEachIndexed { index, scene ->
                        if (scene.id == oldScene.id) {
                            // The B-roll budget is the scene length minus the reserved A-roll
                            // part. For example, 10s minus 2s gives 8s.
                            scenes[index] = scene.copy(maxBrollDurations = oldScene.duration - storyboardParams.aRollPartDuration)
                        }
                    }
                }
            }
            storyboard = storyboard.updateScenes(sceneList)
            historyIterator.updateCurrent(storyboard)
        } else {
            if (oldScene.isBroll()) {
                val parentScene = storyboard.scenes.find { scene ->
                    scene.bRolls.contains(oldScene.id)
                } ?: return
                val maxDuration = parentScene.maxBrollDurations
                var curDuration = 0f
                storyboard.scenes
                    .filter { parentScene.bRolls.contains(it.id) }
                    .forEach { clip -> curDuration += clip.duration }
                // The B-roll is detached only when the parent's B-rolls together exceed the
                // parent's budget.
                if (curDuration > maxDuration) {
                    val sceneList = storyboard.scenes.toMutableList()
                    sceneList.forEachIndexed { index, scene ->
                        if (scene.id == parentScene.id) {
                            val bRolls = scene.bRolls.filter { it != oldScene.id }
                            // A parent that loses its last B-roll also stops being an A-roll.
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
            updateARollPossibility(oldScene)
        }
    }

    private fun checkCompositionTiming(sceneId: String, newDuration: Float): Boolean {
        // An unknown scene id reports no changes.
        val stageScene = stageScenes.find { it.id == sceneId } ?: return false
        var hasChanges = false
        stageScene.stickers.forEach { sticker ->
            when (sticker) {
                is ImageStickerStickerUIModel, is TextStyleStickerUIModel -> {
                    // Every sticker is checked even after one reports a change, so all of them get
                    // adjusted to newDuration.
                    val isAnyTimingChanged = updateStickerDurationIfNeeded(sticker, newDuration)
                    if (isAnyTimingChanged) {
                        hasChanges = true
                    }
                }
            }
        }
        return hasChanges
    }

}
