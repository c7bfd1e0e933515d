package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.StickerAnimation
import com.beldarex.domain.model.storyboard.changeAnimationImageSticker
import com.beldarex.domain.model.storyboard.changeBgAlphaImageSticker
import com.beldarex.domain.model.storyboard.changeOpacityTextStyleElement
import com.beldarex.domain.model.storyboard.changeSound
import com.beldarex.domain.model.storyboard.changeStyle
import com.beldarex.domain.model.storyboard.changeTextStyleAlign
import com.beldarex.domain.model.storyboard.changeTextStyleBgColor
import com.beldarex.domain.model.storyboard.changeTextStyleFontColor
import com.beldarex.domain.model.storyboard.changeTextStyleHighlightColor
import com.beldarex.domain.model.storyboard.changeVideoElementBgColor
import com.beldarex.domain.model.storyboard.deleteImageElement
import com.beldarex.domain.model.storyboard.deleteVideoElement
import com.beldarex.domain.model.storyboard.generateSceneId
import com.beldarex.domain.model.storyboard.hideScenes
import com.beldarex.domain.model.storyboard.muteScene
import com.beldarex.domain.model.storyboard.updateAroll
import com.beldarex.domain.model.storyboard.transformer.ZIndexChanged
import com.beldarex.domain.model.storyboard.transformer.changeZIndex
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.viewmodel.toUI

class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
) : BaseFragmentViewModel(), StoryboardAnalytics {

    private var currentSelectedElement: StickerUIModel? = null

    lateinit var currentSceneId: String
        private set

    private var timelineZIndexChanged: SilentLiveData<List<String>> = SilentLiveData()

    private val updateStyleSlideThumb = ActionLiveData()

    private val isHidden = SingleLiveData<Pair<List<String>, Boolean>>()

    private val toolbarZIndexEnabled: Event<ZIndexEnabled> = Event()

    fun changeImageStickerAnimation(
        elementId: String,
        sceneId: String,
        animation: StickerAnimation,
    ) {

        saveStoryboard(
            StageLocation(sceneId),
        ) {
            changeAnimationImageSticker(storyboard, elementId, sceneId, animation)
        }

        // Duration is recalculated after the save because a sticker animation can change the scene
        // length.
        calculateDuration()

        logStickerAnimationAnalytics(animation, storyboard.id)
    }

    fun changeImageStickerBgAlpha(
        elementId: String,
        sceneId: String,
        opacity: Int,
    ) {

        // The analytics event is logged before saving, unlike the animation change, which logs
        // after saving.
        logStickerOpacityAnalytics(storyboard.id)

        saveStoryboard(
            StageLocation(sceneId),
        ) {
            changeBgAlphaImageSticker(storyboard, elementId, sceneId, opacity)
        }

    }


    fun clearUnsavedChanges() {
        delegate.clearUnsavedChanges()
    }

    fun deleteCompositionElement(elementId: String) {
        // Only the currently selected element can be deleted; any other id is ignored.
        if (currentSelectedElement?.id == elementId) {
            val currentElement = currentSelectedElement ?: return
            when (currentElement.type) {
                CompositionType.VIDEO -> {
                    // A fresh scene id is generated before deleting, because deleting the element
                    // replaces the current scene with one under this new id; updateAroll then
                    // repoints references from the old id to the new one.
                    val newSceneId = generateSceneId(storyboard.id)
                    saveStoryboard(
                        StageLocation(currentSceneId)
                    ) {
                        deleteVideoElement(
                            storyboard,
                            elementId,
                            currentSceneId,
                            newSceneId,
                            storyboardParams.newTextStickerLayoutId
                        ).updateAroll(currentSceneId, newSceneId)
                    }
                    // Runs after the save so the stage drops the element from the scene that now
                    // carries the new id.
                    deleteCompositionFromScene(elementId, newSceneId)
                    calculateDuration()
                    onDoneStageBottomControlsClicked(true)
                }
                CompositionType.IMAGE -> {
                    val newSceneId = generateSceneId(storyboard.id)
                    saveStoryboard(
                        StageLocation(currentSceneId)
                    ) {
                        deleteImageElement(
                            storyboard,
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

    fun copySticker() {
        // Only text-style and image stickers can be copied; with no selection, or with any other
        // selection, nothing happens.
        currentSelectedElement?.let {
            if (it is TextStyleStickerUIModel) {
                copyTextStyleElement(it)
            } else if (it is ImageStickerStickerUIModel) {
                copyImageSticker(it)
            }
        }
    }

    fun changeStyle(
        styleId: Int,
        styleIcon: String,
        slideThumb: String?,
    ) {
        saveStoryboard(
            StoryboardLocation
        ) {
            changeStyle(storyboard, styleId, styleIcon, slideThumb)
        }
        // Signals observers to reload the slide thumbnail after the style change is saved.
        updateStyleSlideThumb.sendAction()
    }

    fun changeZIndex(isUp: Boolean) {
        val currentElement = currentSelectedElement ?: return
        val scene = currentStageScene ?: return
        val currentPosition = scene.stickers.indexOfFirst { it.id == currentElement.id }
        if (currentPosition < 0) return
        val newPosition = if (isUp) {
            // Moving up from the last position or down from the first is a no-op; nothing is saved
            // and no LiveData is updated.
            if (currentPosition == scene.stickers.size - 1) return
            currentPosition + 1
        } else {
            if (currentPosition == 0) return
            currentPosition - 1
        }
        val switchedItem: StickerUIModel = scene.stickers[newPosition]
        // A neighbour with z-order disabled blocks the move, so the selected sticker cannot pass
        // it in either direction.
        if (switchedItem.isZOrderDisabled) return
        // The selected sticker and its neighbour swap their z-index values
        val changedZIndex = ZIndexChanged(switchedItem.id, currentElement.zindex)
        val selectedZIndex = ZIndexChanged(currentElement.id, switchedItem.zindex)

        val copy = scene.stickers.toMutableList()
        copy[newPosition].zindex = changedZIndex.zIndex
        copy[newPosition].zIndexChanged.value = copy[newPosition].zindex
        copy[currentPosition].zindex = selectedZIndex.zIndex
        copy[currentPosition].zIndexChanged.value = copy[currentPosition].zindex

        // Re-sorting keeps scene.stickers ordered by z-index, which the neighbour lookup above
        // relies on: the next or previous list position is the sticker directly above or below.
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
            changeZIndex(
                storyboard,
                this.currentSceneId,
                zIndexList
            )
        }

        // Publishes the new id order after saving so the timeline can redraw its layers in
        // z-order.
        timelineZIndexChanged.value = scene.stickers.map { it.id }
        // Refreshes the toolbar's z-index buttons for the new position of the selected sticker.
        toolbarZIndexEnabled.value = zIndexChangeAllowed(currentElement)
    }

    fun changeTextStyleAlign(
        elementId: String,
        align: String,
    ) {
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            changeTextStyleAlign(
                storyboard,
                elementId,
                currentSceneId,
                align
            )
        }
    }

    fun changeTextStyleBgColor(
        elementId: String,
        color: String,
        opacity: Int,
    ) {
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            changeTextStyleBgColor(
                storyboard,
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
            changeOpacityTextStyleElement(
                storyboard,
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
            changeTextStyleFontColor(
                storyboard,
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
            changeTextStyleHighlightColor(
                storyboard,
                elementId,
                currentSceneId,
                color
            )
        }
    }

    fun changeVideoElementBgColor(
        elementId: String,
        color: String,
    ) {

        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            changeVideoElementBgColor(
                storyboard,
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
        // Updates the selected model only when it is the element being changed; the cast assumes
        // that element is a video sticker.
        if (currentSelectedElement?.id == elementId) {
            (this.currentSelectedElement as VideoStickerUIModel).muted = muted
        }

        // Muting the video element mutes the current scene
        saveStoryboard(
            StageLocation(currentSceneId)
        ) {
            // Mute state is stored on the scene, not on the element.
            muteScene(storyboard, currentSceneId, muted)
        }
    }

    fun changeSceneMuted(muted: Boolean, sceneId: String, from: Location) {
        saveStoryboard(from) {
            muteScene(storyboard, sceneId, muted)
        }
    }

    fun changeSceneHidden(hidden: Boolean, sceneId: String, from: Location) {

        val scenesToHide = mutableListOf<String>()

        // An unknown scene id returns early, before anything is saved or any LiveData is posted.
        val scene = storyboard.scenes.firstOrNull { it.id == sceneId } ?: return

        // A scene's B-rolls are hidden or shown together with it.
        scene.findAllBRolls()?.forEach { ui ->
            scenesToHide.add(ui.id)
        }

        scenesToHide.add(sceneId)

        val uisScenes = toUI(storyboard.scenes, isBrandOutroEnabled())

        val sceneUIModel = uisScenes.firstOrNull { it.id == sceneId }

        // Showing a B-roll again also shows its A-roll
        if (!hidden && sceneUIModel != null && sceneUIModel.isBroll) {
            storyboard.scenes.firstOrNull { it.id == sceneUIModel.aRoll }?.let {
                scenesToHide.add(it.id)
            }
        }

        saveStoryboard(from) {
            hideScenes(storyboard, scenesToHide, hidden)
        }

        // The stage copies of the scenes are updated to match the saved storyboard, so the view
        // does not have to reload.
        scenesToHide.forEach { sceneId ->
            val index = stageScenes.indexOfFirst { it.id == sceneId }
            stageScenes[index].hidden = hidden
        }

        updateStoryboardScenes()

        // Duration is recalculated after hiding or showing, because the saved storyboard's total
        // length depends on which scenes are visible.
        calculateDuration()

        // Sends every affected scene id, including B-rolls and any A-roll, together with the new
        // flag.
        isHidden.value = Pair(scenesToHide, hidden)
    }

    fun changeSound(track: TrackUIModel) {
        saveStoryboard(StoryboardLocation) {
            changeSound(storyboard, track)
        }
    }
}
