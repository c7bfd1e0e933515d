package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.calculateZIndex
import com.beldarex.domain.model.storyboard.duplicateImageSticker
import com.beldarex.domain.model.storyboard.duplicateTextStyleElement
import com.beldarex.domain.model.storyboard.textStyleId
import com.beldarex.domain.repository.LayoutRepository
import com.beldarex.domain.repository.SourceMasksRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.view.sticker.CopiedImageSticker
import com.beldarex.presentation.ui.stage.view.sticker.CopiedTextElement
import com.beldarex.presentation.ui.stage.view.sticker.copy
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import kotlinx.coroutines.launch

class StoryboardViewModel(
    private val storyboardRepository: StoryboardRepository,
    private val layoutRepository: LayoutRepository
) : BaseFragmentViewModel(),
    StoryboardAnalytics {
    private val layouts = HashMap<String, List<LayoutModel>>()

    private lateinit var storyboardParams: StoryboardParams

    private val scenesToCheckBRollDuration = mutableSetOf<String>()

    private var currentSceneId: String = ""
    private var stageScenes: List<EditorStageUIModel> = listOf()
    val currentSceneIndex = SingleLiveData<SceneScroll>()
    val updateTimeline = ActionLiveData()
    val deleteSticker = SingleLiveData<Pair<String, String>>()
    val updateAdapterSceneId = ActionLiveData()
    val addSticker = SingleLiveData<Pair<String, String>>()

    private var copiedTextStyleElement: CopiedTextElement? = null
    private var copiedImageSticker: CopiedImageSticker? = null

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
        // Returns the first scene whose id exists only in the first storyboard and that still has
        // a preparing state. Scenes matched by id in the second storyboard are ignored even if
        // their content differs. Returns null when nothing was removed or no removed scene is
        // preparing.
        return scenesDifference.firstOrNull { it.preparingState != null }
    }

    private fun findPreparingSceneToCancel(
        oldStoryboard: StoryboardModel,
        newStoryboard: StoryboardModel
    ): SceneModel? {
        // The old storyboard is passed first, so this finds a preparing scene that the new
        // storyboard dropped.
        return findPreparingScene(oldStoryboard, newStoryboard)
    }

    private fun findPreparingSceneToRestore(
        oldStoryboard: StoryboardModel,
        newStoryboard: StoryboardModel
    ): SceneModel? {
        // The arguments are swapped compared with the cancel lookup, so this finds a preparing
        // scene that appears only in the new storyboard.
        return findPreparingScene(newStoryboard, oldStoryboard)
    }

    private suspend fun fetchLayouts(storyboard: StoryboardModel) {
        showProgress()

        // Clearing the cache first means scenes missing from this storyboard lose their cached
        // layouts. If getLayouts throws, the cache stays partly filled and hideProgress is never
        // reached.
        layouts.clear()
        storyboard.scenes.forEach {
            val sceneLayouts = layoutRepository.getLayouts(it.id, storyboard.ratio)
            layouts[it.id] = sceneLayouts
        }

        hideProgress()
    }

    /**
     * Returns null for a scene that is not an A-roll, and an empty list for an A-roll with no
     * matching B-roll scenes. The two cases mean different things to callers.
     */
    private fun SceneModel.findAllBRolls(): List<SceneModel>? {
        return if (isAroll) {
            getStoryboard().scenes.filter { bRolls.contains(it.id) }
        } else {
            null
        }
    }

    private fun duplicateLayouts(originalSceneId: String, newSceneId: String) {
        // The cached layouts for the new scene are copied here so they are available right away.
        // The repository copy is launched without waiting for it to finish.
        val layout = layouts[originalSceneId]
        if (layout != null) {
            layouts[newSceneId] = layout
        }
        launch { storyboardRepository.duplicateSceneLayouts(originalSceneId, newSceneId) }
    }

    private fun copyTextStyleElement(uiModel: TextStyleStickerUIModel) {
        val scene = getStoryboard()
            .scenes
            .find { it.id == uiModel.sceneId }
            ?: return
        val element = scene.textStyleElements.find { it.id.elementId == uiModel.id } ?: return
        copiedTextStyleElement = CopiedTextElement(element, uiModel, scene.autoDurationValue)
        showToast(R.string.core_text_style_edit_copied_message)
    }

    private fun duplicateTextStyleElement(currentElement: TextStyleStickerUIModel) {
        if (!canAddTextSticker()) return
        val scene = getStoryboard().scenes.firstOrNull { it.id == currentElement.sceneId } ?: return
        val isBRoll = scene.isBroll()
        if (isBRoll) {
            scenesToCheckBRollDuration.add(scene.id)
        }
        val zIndex = scene.calculateZIndex()
        // The timestamp makes the id differ from the source id, so duplicating the same element
        // several times gives distinct ids.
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
        val currentScene = getCurrentStageScene() ?: return
        // The sticker is added to the current stage scene, not the scene found by sceneId. If the
        // two differ, the UI and the saved storyboard go out of step.
        currentScene.stickers = currentScene.stickers
            .toMutableList()
            .also { it.add(newElement) }
        // This emits before saving, so observers see the new sticker before the save lambda runs.
        addSticker.value = newElement.id to currentElement.sceneId
        saveStoryboard(StageLocation(currentElement.sceneId)) {
            duplicateTextStyleElement(
                storyboard = getStoryboard(),
                originElementId = currentElement.id,
                newElementId = newElement.id,
                originX = newElement.rect.x,
                originY = newElement.rect.y,
                newZIndex = zIndex,
                sceneId = currentElement.sceneId
            )
        }
        // The duration is recalculated after the save because a duplicated element on a B-roll
        // scene can change its duration. That scene was recorded in scenesToCheckBRollDuration
        // above.
        calculateDuration()
    }

    private fun duplicateImageSticker(currentElement: ImageStickerStickerUIModel) {
        if (!canAddImageSticker()) return
        val scene = getStoryboard().scenes.firstOrNull { it.id == currentElement.sceneId } ?: return
        val isBRoll = scene.isBroll()
        if (isBRoll) {
            scenesToCheckBRollDuration.add(scene.id)
        }
        val zIndex = scene.calculateZIndex()
        // Only the hash of the timestamp is appended, for example "abc_dup" followed by a possibly
        // negative Int. Two duplicates made in the same millisecond would get the same id.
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
        val currentScene = getCurrentStageScene() ?: return
        currentScene.stickers =
            currentScene.stickers.toMutableList().apply { add(newElement) }

        addSticker.value = newElement.id to currentElement.sceneId
        saveStoryboard(StageLocation(currentElement.sceneId)) {
            duplicateImageSticker(
                storyboard = getStoryboard(),
                originElementId = currentElement.id,
                newElementId = newElement.id,
                originX = newElement.rect.x,
                originY = newElement.rect.y,
                newZIndex = zIndex,
                newSceneId = currentElement.sceneId
            )
        }
        calculateDuration()
    }

    private fun deleteCompositionFromScene(elementId: String, newId: String) {
        // Only the current stage scene is searched, so an elementId that belongs to another scene
        // is ignored.
        val stickers = getCurrentStageScene()?.stickers ?: return
        val sticker = stickers.find { it.id == elementId } ?: return

        getCurrentStageScene()?.stickers = stickers
            .toMutableList()
            .apply { remove(sticker) }
        // The removed sticker's event carries the old scene id. currentSceneId is switched to
        // newId only after deleteSticker has been emitted.
        getCurrentStageScene()?.layout = storyboardParams.newTextStickerLayoutId
        getCurrentStageScene()?.id = newId
        deleteSticker.value = sticker.id to currentSceneId
        currentSceneId = newId
        updateAdapterSceneId.sendAction()
        updateTimeline.sendAction()
    }

    private fun findActualStickerFromCurrentStage(model: StickerUIModel): StickerUIModel {
        // If no scroll position has been emitted yet, position 0 is used.
        val index = currentSceneIndex.value?.position ?: 0
        // Falls back to the model that was passed in when the stage scene or sticker can't be
        // found. In every case the returned sticker takes the selection state of the model that
        // was passed in.
        return stageScenes.getOrNull(index)?.let { stageScene ->
            val actualSticker = stageScene.stickers.find { it.id == model.id } ?: model
            // apply changes the sticker already in stageScenes in place, not a copy of it.
            actualSticker.apply { selected = model.selected }
        } ?: model
    }

    private fun List<Mask>.ensureMaskReady(): SourceMasksRepository.Error? {
        // Only the first mask's status decides the result. An empty list is treated like
        // NO_MASK_FOUND.
        return when (firstOrNull()?.status) {
            null,
            Mask.Status.NO_MASK_FOUND -> {
                SourceMasksRepository.Error.NO_MASK_FOUND
            }
            Mask.Status.READY -> {
                null
            }
            // A mask that is still processing is reported as NO_MASK_FOUND rather than as a
            // separate error.
            Mask.Status.PROCESSING -> {
                SourceMasksRepository.Error.NO_MASK_FOUND
            }
            Mask.Status.SERVER_ERROR -> {
                SourceMasksRepository.Error.SERVER
            }
            Mask.Status.TIMEOUT_ERROR -> {
                SourceMasksRepository.Error.TIMEOUT
            }
        }
    }

    private fun copyImageSticker(uiModel: ImageStickerStickerUIModel) {
        val scene = getStoryboard()
            .scenes
            .find { it.id == uiModel.sceneId }
            ?: return
        val element = scene.imageStickerElements.find { it.id.elementId == uiModel.id } ?: return
        copiedImageSticker = CopiedImageSticker(element, uiModel, scene.autoDurationValue)
        showToast(R.string.core_sticker_edit_copied_message)
    }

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
        // The nudge is added before the position is calculated, so the copy is offset diagonally.
        // For example, a sticker at (10, 20) with a nudge of 5 starts from (15, 25) before the
        // calculation.
        var originX = stickerOrigin.rect.x
        var originY = stickerOrigin.rect.y
        if (hasDuplicatedOffset) {
            originX += stageNudge
            originY += stageNudge
        }
        val position = calculatePositionForDuplicatedElement(
            x = originX,
            y = originY,
            width = stickerOrigin.rect.width,
            height = stickerOrigin.rect.height,
            stageNudge = stageNudge,
        )
        return stickerOrigin.copy(
            id = id,
            sceneId = sceneId,
            newZIndex = zIndex,
            timing = compositionTiming,
            fullDuration = fullDuration,
            x = position.x,
            y = position.y,
            onSelectCallback = { imageStickerUiModel ->
                state.value = ShowImageStickerActions(
                    imageStickerElementUiModel = imageStickerUiModel,
                    isLoop = scene?.loop ?: false,
                    isPhoto = imageStickerUiModel.video == null
                )
            },
            onSelectLocationCallback = { stageScene, target ->
                if (storyboardParams.isBRoll(stageScene)) {
                    // B-roll scenes block position edits and show a prompt instead of the adjust
                    // editor.
                    showToast(R.string.brolls_cta)
                } else {
                    state.value = AdjustImageStickerPosition(
                        imageStickerElementUiModel = target,
                        renderedSize = stageModelRenderedSize,
                        ratio = getStoryboard().ratio
                    )
                }
            },
            onUpdateRotationCallback = { _, target ->
                state.value = ShowImageStickerRotationEditing(
                    imageStickerElementUiModel = target,
                    renderedSize = stageModelRenderedSize
                )
            },
            onUpdateScaleCallback = { stageScene, target ->
                if (storyboardParams.isBRoll(stageScene)) {
                    // Scale edits on B-roll scenes are blocked the same way as position edits.
                    showToast(R.string.brolls_cta)
                } else {
                    state.value = AdjustImageStickerScale(
                        imageStickerElementUiModel = target,
                        renderedSize = stageModelRenderedSize
                    )
                }
            },
        )
    }
}
