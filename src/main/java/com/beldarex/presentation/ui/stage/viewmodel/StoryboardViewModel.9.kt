package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.getOrDefault
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.changeAutoDuration
import com.beldarex.domain.model.storyboard.changeDuration
import com.beldarex.domain.repository.style.StylesRepository
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import kotlinx.coroutines.launch
import logging.AppLogger

class StoryboardViewModel(
    private val stylesRepository: StylesRepository,
    private val errorTracker: ErrorEventTracker
) : BaseFragmentViewModel(), StoryboardAnalytics {

    private var currentSelectedElement: StickerUIModel? = null
    private var designInspectorOpened: Boolean = false
    private var reopenInspectorType: ReopenInspectorType? = null

    private val layouts = HashMap<String, List<LayoutModel>>()

    var showInspectorAfterNavigation: Boolean = false

    private var currentSceneId: String? = null
    private var stickers = listOf<StickerModel>()

    private var storyboardParams: StoryboardParams
    private val scenesToCheckBRollDuration = mutableSetOf<String?>()

    private val currentSceneIndex = SingleLiveData<SceneScroll>()
    private var stageScenes: List<EditorStageUIModel> = listOf()
    private val updateScene = SingleLiveData<Pair<EditorStageUIModel, Int>>()
    private val autoDurationUpdated = SingleLiveData<Boolean>()

    private val showStageBottomControlsMenu = MutableLiveData<Boolean>()
    private val stageBottomControlsItemsType = MutableLiveData<StickerUIModel?>()
    private val defaultInnerMediaRect: Rect

    private val addMediaAction = ActionLiveData()

    /**
     * Rebuilds one stage scene from the storyboard model and publishes it with its index; an
     * unknown sceneId or an index outside the storyboard leaves everything unchanged and emits
     * nothing.
     */
    private fun updateScene(sceneId: String, forceAutoLayout: Boolean) {
        val scenes = stageScenes.toMutableList()
        val index = scenes.indexOfFirst { it.id == sceneId }
        // Both bounds are checked because stageScenes and storyboard.scenes can differ in length;
        // the index found in stageScenes is reused to read storyboard.scenes, so it must be valid
        // in both.
        if (index >= 0 && index < storyboard.scenes.size) {
            val stageScene = storyboard.scenes[index].generateStageScene()
            stageScene.forceAutoLayout = forceAutoLayout
            scenes[index] = stageScene
            stageScenes = scenes
            updateScene.value = stageScene to index
        }
    }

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
                        // Reassigning the same value re-emits it so observers redraw the bottom
                        // sheet for the replaced sticker object.
                        showStageBottomControlsMenu.value = showStageBottomControlsMenu.value
                    }
                }
            }
        }
    }

    private fun updateSceneDuration(sceneId: String, duration: Float) {
        saveStoryboard(StageLocation(sceneId)) {
            val updatedStoryboard = storyboard.changeDuration(sceneId, duration)
            // The manual duration and the autoDuration flag are changed together, so a duration
            // set by hand always turns auto duration off for that scene.
            updatedStoryboard.changeAutoDuration(sceneId, false)
        }

        if (currentScene?.isBroll() == true) {
            // This stores currentSceneId, not the sceneId argument, so it assumes the scene being
            // edited is the selected one.
            scenesToCheckBRollDuration.add(currentSceneId)
        }

        stageScenes.find { it.id == sceneId }?.apply {
            this.duration = duration
            this.autoDuration = false
        }
        autoDurationUpdated.value = false
        logDurationAnalytics(duration)
    }

    private fun updateStageScenesDuration(storyboardDuration: StoryboardDurationModel) {
        stageScenes.forEach { stageScene ->
            if (storyboardDuration.scenes.containsKey(stageScene.id)) {
                val oldDuration = stageScene.duration
                val newDuration = (storyboardDuration.scenes[stageScene.id] ?: oldDuration)

                // Both sides of `or` always run, so checkCompositionTiming is evaluated even when
                // the duration changed; an unchanged duration can still publish an update when
                // that check returns true.
                if ((newDuration != oldDuration).or(checkCompositionTiming(stageScene.id, newDuration))) {
                    stageScenes.find { it.id == stageScene.id }?.duration = newDuration
                    updateTimelineDuration.value = Pair(stageScene.id, newDuration)
                }
            }
        }
    }

    private fun updateSelectedScene(position: Int) {
        val scene = storyboard.scenes.getOrNull(position) ?: return
        currentSceneId = scene.id

        // A one-shot flag: the first scene selection after it is set keeps the inspectors open and
        // clears the flag.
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
        // No loaded styles or no default style id gives false, so the action is hidden unless a
        // theme that differs from a known default is present.
        showStylesBottomAction.value = stylesRepository
            .loadStyles(storyboard.id, false, false, false)
            .getOrDefault(null)?.defaultStyleId
            ?.let { defaultId -> storyboard.themeId != defaultId } ?: false
    }

    /**
     * Show/hide stage scene border
     */
    private fun updateStageBorder(selected: Boolean) {
        // The scroll position indexes stageScenes, but updates are sent with the scene's index in
        // storyboard.scenes, looked up by id, because the two lists may be ordered differently.
        currentSceneIndex.value?.position?.let { index ->
            if (index >= 0 && index < stageScenes.count()) {
                stageScenes[index].let {
                    val location = storyboard.scenes.indexOfFirst { model ->
                        model.id == it.id
                    }

                    if (location >= 0) {
                        it.selected = selected
                        updateStageScene(it, location)
                    }
                }
            }
        }
    }

    private fun updateStageScene(sceneStage: EditorStageUIModel, position: Int) {
        if (updateScene.hasActiveObservers()) {
            AppLogger.d("onStageElementClicked updateScene.value = $sceneStage to $position")
        }
        // An out-of-range position is reported as a non-critical event listing the ids in both
        // lists, instead of crashing.
        try {
            // The list is copied only when a different object is passed; the same object was
            // changed in place and only needs re-emitting.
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

        // On an auto-duration scene, a full-duration sticker is stretched to the scene's whole
        // length, whatever the new duration is.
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
            // A sticker that starts after the new end is moved to the range from minSceneDuration
            // to the new duration.
            sceneTiming.start > newDuration -> {
                changeStickerTiming(
                    elementId = elementId,
                    startTime = storyboardParams.minSceneDuration,
                    endTime = newDuration
                )
                return true
            }
            sceneTiming.end > newDuration -> {
                // This keeps at least minSceneDuration of visible time: with newDuration 5, start
                // 4.5 and minimum 1, the start moves to 4.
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

    private fun zIndexChangeAllowed(elementStage: StickerUIModel): ZIndexEnabled {
        val notAllowed = ZIndexEnabled(false, false)
        val sceneStage = currentStageScene ?: return notAllowed

        val currentIndex = sceneStage.stickers.indexOfFirst { it.id == elementStage.id }
        val compositionElementCount = sceneStage.stickers.count { it.isCompositionElement }
        // currentIndex is computed above the composition-element count but checked only here; an
        // unknown sticker allows neither move.
        if (currentIndex < 0) return notAllowed
        val stickers = sceneStage.stickers
        // Raising needs a sticker above it. Lowering needs the index to be greater than the
        // composition-element count, so stickers are kept above the composition elements; with 2
        // of them, index 2 cannot move down.
        val max = currentIndex < (stickers.size - 1)
        val min = currentIndex > compositionElementCount
        return ZIndexEnabled(max, min)
    }

    private fun updateVideoLayout(prevLayout: LayoutModel?, nextLayoutId: String, sceneId: String) {
        // When several video elements match, the last match wins; if none match, vsid stays null
        // and the layouts are left unchanged.
        var vsid: CompositionId? = null
        var sourceFootageRect: Rect? = null
        var innerMediaRect: Rect? = defaultInnerMediaRect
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
                            // sourceFootageRect is set together with vsid, but it can still be
                            // null if the matched element has no rect; the `!!` would then throw.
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
            // A null previous count means the scene count was not known yet, so no scrolling is
            // done.
            false
        } else if (prevSceneCount < newScenes.size) {
            selectScene(newScenes.lastIndex, true)
            true
        } else {
            false
        }

    private fun withNonCancellableLoading(
        layoutId: Int? = null,
        action: (suspend () -> Unit)
    ) {
        // The loading state is turned off in finally so the non-cancellable indicator clears even
        // when the action throws or is cancelled.
        launch {
            try {
                nonCancellableLoading.value = LoadingState(true, layoutId)
                action.invoke()
            } finally {
                nonCancellableLoading.value = LoadingState(false, layoutId)
            }
        }
    }

    fun addMedia(addAfterLast: Boolean?) {
        // Any non-null value, true or false, scrolls to the last scene; only null keeps the
        // current position.
        addAfterLast?.let { currentSceneIndex.value = SceneScroll(stageScenes.size - 1, false) }

        logAddMediaSceneClickAnalytics(storyboard.id)
        logClickToAddScene()

        addMediaAction.sendAction()
    }
}
