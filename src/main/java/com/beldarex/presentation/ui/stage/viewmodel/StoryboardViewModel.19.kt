package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.model.storyboard.changeBrandFont
import com.beldarex.domain.model.storyboard.changeFontTextStyleElement
import com.beldarex.domain.model.storyboard.changeLayout
import com.beldarex.domain.model.storyboard.changeServerRectTextStyleElement
import com.beldarex.domain.model.storyboard.changeStyleTextStyleElement
import com.beldarex.domain.model.storyboard.changeTextStyleShadow
import com.beldarex.domain.model.storyboard.editTextStyleElement
import com.beldarex.domain.model.storyboard.makeDirtyLayout
import com.beldarex.domain.model.storyboard.updateDirtyStickers
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics

class StoryboardViewModel : BaseFragmentViewModel(), StoryboardAnalytics {

    private val updateTimeline = actionLiveData()
    val updateScene = singleLiveData<Pair<EditorStageUIModel, Int>>()
    val storyboardAvailable = MutableLiveData(false)

    private val historyIterator = HistoryMemento()

    private var stageScenes = listOf<EditorStageUIModel>()

    private var needleTimePosition = 0F
    private var usePreviousNeedleTimePosition = false

    fun updateFromLayout(nextLayoutId: String, prevLayoutId: String?) {
        val availableLayouts = getLayouts(currentScene?.id)
        // If the requested layout is not offered for the current scene, nothing changes and
        // nothing is logged.
        if (availableLayouts.none { it.name == nextLayoutId }) return

        // A null or unknown previous id gives a null `fromLayoutModel`. It is still passed to the
        // image and video updates.
        val fromLayoutModel = availableLayouts.firstOrNull { it.name == prevLayoutId }
        // The scene check comes after the layout lookup. A missing scene returns before any
        // storyboard change.
        val sceneId = currentScene?.id ?: return

        updateImageLayout(fromLayoutModel, nextLayoutId, sceneId)
        updateVideoLayout(fromLayoutModel, nextLayoutId, sceneId)

        // looked up again: the image and video layout updates may have changed the storyboard
        val layoutModel = getLayouts(currentScene?.id).firstOrNull { it.name == nextLayoutId } ?: return
        saveStoryboard(StageLocation(sceneId)) {
            changeLayout(storyboard, layoutModel, sceneId)
        }
        // The second argument is true only when the chosen layout has no entry in `dirtyLayouts`.
        updateScene(sceneId, !dirtyLayouts.containsKey(layoutModel.name))
        updateStageBorder(true)

        logSelectLayout(layoutModel.name)

        // Timeline observers are notified last, after the save, scene update and stage border
        // refresh.
        updateTimeline.sendAction()

    }

    fun updateNeedleTimePosition(position: Float) {
        // While the flag is set, incoming needle positions are dropped and the stored one is kept.
        if (usePreviousNeedleTimePosition) return
        needleTimePosition = position
    }

    fun updateScene(position: Int?) {
        if (position == null) return

        // Out-of-range positions are ignored. The scene is then matched by id, not by position,
        // because `stageScenes` is only rebuilt in updateStageScenes and may not line up with
        // `storyboard.scenes`.
        if (position in stageScenes.indices) {
            val stageScene = stageScenes[position]
            val index = storyboard.scenes.indexOfFirst { it.id == stageScene.id }

            // A stage scene whose id is no longer in the storyboard is skipped.
            if (index >= 0) {
                updateStageScene(stageScene, index)
            }
        }
    }

    fun updateStageScenes() {
        // This rebuilds the whole list from the current storyboard, one stage scene per storyboard
        // scene, in the same order.
        stageScenes = storyboard.scenes.map { generateStageScene(it) }
    }


    fun updateStoryboardScenes() {
        // A null LiveData value counts as unavailable, so scenes are initialised only when the
        // value is explicitly true.
        if (storyboardAvailable.value == true) {
            initStoryboardScenes()
        }
    }

    /**
     * trying to recognize exactly what the user is editing from taking [TextStickerSaveOption]
     */
    fun updateTextElementWithStickerApi(stickerUIModel: TextStyleStickerUIModel, saveOption: TextStickerSaveOption) {
        // Only UPDATE_RECT, NEW, CLEAN_STATE and DIRTY_STATE produce a value here. Every other
        // branch saves through saveStoryboard and returns early, so it never reaches setStoryboard
        // below.
        val storyboard = when (saveOption) {
            TextStickerSaveOption.UPDATE_RECT,
            TextStickerSaveOption.NEW               -> {
                // NEW is handled like UPDATE_RECT. `rotate` receives `isNew`, so only a new
                // sticker passes true.
                changeServerRectTextStyleElement(
                    storyboard,
                    id = stickerUIModel.id,
                    sceneId = stickerUIModel.sceneId,
                    x = stickerUIModel.rect.x,
                    y = stickerUIModel.rect.y,
                    width = stickerUIModel.rect.width,
                    height = stickerUIModel.rect.height,
                    fontSize = stickerUIModel.fontSize,
                    rotate = stickerUIModel.isNew
                )
            }
            TextStickerSaveOption.TEXT              -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    // The edits are nested innermost first. Text and font are applied, then rect
                    // and font size, then the scene's dirty stickers are refreshed on the result.
                    updateDirtyStickers(
                        changeServerRectTextStyleElement(
                            editTextStyleElement(
                                storyboard = storyboard,
                                id = stickerUIModel.id,
                                sceneId = stickerUIModel.sceneId,
                                text = stickerUIModel.text.current,
                                font = stickerUIModel.font.current
                            ),
                            id = stickerUIModel.id,
                            sceneId = stickerUIModel.sceneId,
                            x = stickerUIModel.rect.x,
                            y = stickerUIModel.rect.y,
                            width = stickerUIModel.rect.width,
                            height = stickerUIModel.rect.height,
                            fontSize = stickerUIModel.fontSize,
                            rotate = stickerUIModel.isNew
                        ), stickerUIModel.sceneId
                    )


                }
                // TEXT is the only sticker option here that recalculates duration after saving.
                calculateDuration()
                return
            }
            TextStickerSaveOption.STYLE             -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    changeServerRectTextStyleElement(
                        changeStyleTextStyleElement(
                            storyboard = storyboard,
                            id = stickerUIModel.id,
                            sceneId = stickerUIModel.sceneId,
                            styleId = stickerUIModel.textStyleId.current,
                            bgAlpha = stickerUIModel.bgAlpha,
                            align = stickerUIModel.align
                        ),
                        id = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        rotate = stickerUIModel.isNew
                    )

                }
                return
            }
            TextStickerSaveOption.FONT              -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    changeServerRectTextStyleElement(
                        changeFontTextStyleElement(
                            changeBrandFont(storyboard, stickerUIModel.font.current),
                            id = stickerUIModel.id,
                            sceneId = stickerUIModel.sceneId,
                            font = stickerUIModel.font.current
                        ),
                        id = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        rotate = stickerUIModel.isNew
                    )

                }
                return
            }
            TextStickerSaveOption.SCALE             -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    changeServerRectTextStyleElement(
                        storyboard,
                        id = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        rotate = stickerUIModel.isNew
                    )
                }
                return
            }
            TextStickerSaveOption.DROP_SHADOW       -> {
                saveStoryboard(StageLocation(stickerUIModel.sceneId)) {
                    changeServerRectTextStyleElement(
                        changeTextStyleShadow(storyboard, stickerUIModel.id, stickerUIModel.sceneId, stickerUIModel.dropShadow.current),
                        id = stickerUIModel.id,
                        sceneId = stickerUIModel.sceneId,
                        x = stickerUIModel.rect.x,
                        y = stickerUIModel.rect.y,
                        width = stickerUIModel.rect.width,
                        height = stickerUIModel.rect.height,
                        fontSize = stickerUIModel.fontSize,
                        rotate = stickerUIModel.isNew
                    )
                }
                // `storyboard` here is the property, read after saveStoryboard has run. Its id is
                // logged, not the lambda's copy.
                logChangeDropShadow(storyboard.id, stickerUIModel.dropShadow.current)
                return
            }
            TextStickerSaveOption.CLEAN_STATE,
            TextStickerSaveOption.DIRTY_STATE       -> {
                with(storyboard) {
                    // The flag is true only for DIRTY_STATE and false for CLEAN_STATE.
                    makeDirtyLayout(
                        this,
                        stickerUIModel.sceneId,
                        saveOption == TextStickerSaveOption.DIRTY_STATE
                    ) //isDirty
                }
            }
        }

        // This local `storyboard` shadows the property. It is stored directly instead of through
        // saveStoryboard, so rect and dirty-state changes take this direct path and skip
        // saveStoryboard.
        setStoryboard(storyboard)
        // `this.storyboard` is read after setStoryboard, so the history's current entry matches
        // what was just stored.
        historyIterator.updateCurrent(this.storyboard)
    }
}
