package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.changeImageStickerFlipHorizontal
import com.beldarex.domain.model.storyboard.changeImageStickerFlipVertical
import com.beldarex.domain.model.storyboard.deleteImageSticker
import com.beldarex.domain.model.storyboard.deleteScene
import com.beldarex.domain.model.storyboard.deleteTextStyleElement
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.model.storyboard.updateScenes
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.getUnicode
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SilentLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.stage.SceneScroll
import com.beldarex.presentation.ui.stage.StageOverlayStoreImpl
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalyticsImpl
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation

@Suppress("LargeClass")
class StoryboardViewModel(
    analyticsDelegate: StoryboardAnalyticsImpl,
    var brandRequestCode: BrandRequestCode,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val stageOverlayStore: StageOverlayStoreImpl,
) : BaseFragmentViewModel(), StoryboardAnalytics by analyticsDelegate {

    private val sceneCount = MutableLiveData<Int?>()

    var canHighlightText: Boolean = false
    private var currentSelectedElement: StickerUIModel? = null
    var canConvertToStoryboard = false
    var colorPalettes: List<ColorsModel> = emptyList()
    var colorCrayons: List<String> = emptyList()

    private val historyIterator: HistoryMemento = HistoryMemento()

    val addMediaAction = ActionLiveData()
    val addSingleMediaAction = ActionLiveData()
    val addPhotoStickerAction = ActionLiveData()

    var bRollScenes = SilentLiveData<List<BRollItem>>()

    val calculatedForPreview: ActionLiveData = ActionLiveData()
    val brandColorsUpdated: Event<Unit> = Event()

    private var currentSceneId: String = ""

    var currentLocation: Location = StoryboardLocation

    private var stageScenes = listOf<EditorStageUIModel>()
    val currentSceneIndex = SingleLiveData<SceneScroll>()
    val activityInspectorMenuContent = MutableLiveData<InspectorContent>(InspectorContent.None)
    val activityShowInspectorMenu = MutableLiveData(false)

    private val stageSceneListUpdated: ActionLiveData = ActionLiveData()

    private val sceneAdded: SingleLiveData<Pair<EditorStageUIModel, Int>> = SingleLiveData()

    val addSticker = SingleLiveData<Pair<String, String>>()

    val addStickerAction = SingleLiveData<Boolean>()

    val autoDurationUpdated = SingleLiveData<Boolean>()

    val convertError = ActionLiveData()

    fun deleteEmptyScene(sceneId: String) {
        // The position is read before deletion because the scene can no longer be found by id
        // afterwards.
        val position = getCurrentPositionById(sceneId)
        setStoryboard(getStoryboard().deleteScene(sceneId))
        stageScenes = stageScenes.toMutableList().apply {
            removeAt(position)
        }
        sceneCount.value = getStoryboard().scenes.size
        stageSceneListUpdated.sendAction()
        // Selects the scene before the deleted one, or the first scene when index 0 was removed.
        selectScene((position - 1).coerceAtLeast(0), true)
        calculateDuration()
    }

    fun deleteScene(sceneId: String, from: Location) {
        var position: Int? = null

        getStoryboard().scenes.find { it.id == sceneId }?.apply {
            /* scene on prepare */
            val state = preparingState
            // A scene still being prepared is only cancelled and dropped from history; it returns
            // before any storyboard save, stage list update or delete analytics.
            if (state != null) {
                sceneCreator.cancelMedia(state)
                historyIterator.onPreparingSceneRemoved(id)
                return
            } else {
                val toRemove = mutableListOf<String>()
                // B-rolls found for this scene are removed from the stage list together with it,
                // so they never outlive their A-roll there.
                findAllBRolls(this)?.let { bRolls ->
                    bRolls.forEach { toRemove.add(it.id) }
                }
                // The storyboard is saved only when the A-roll delete yields a new scene list; the
                // stage list is trimmed either way.
                getSceneListAfterArollDelete(sceneId)?.apply {
                    saveStoryboard(from) { getStoryboard().updateScenes(this) }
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

                // When the deleted scene is the selected one, the stored scroll position is
                // stepped back by one unless it is already the first; a missing scroll value
                // leaves position null.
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
        // A null or out-of-range position falls back to the last scene, so deleting the final
        // scene selects the new last one; with no scenes left this passes -1.
        selectScene(
            position.let {
                when {
                    it != null && it < getStoryboard().scenes.size -> it
                    else -> getStoryboard().scenes.size - 1
                }
            },
            true
        )
        logDeleteScene()
    }

    /**
     * Removes the sticker from the stage model first, notifies the view, then saves the storyboard
     * change; nothing happens when no element is selected.
     */
    fun deleteTextStyleElement() {
        (currentSelectedElement)?.let {
            getCurrentStageScene()?.stickers?.toMutableList()?.let { stickers ->
                stickers.remove(it)
                getCurrentStageScene()?.stickers = stickers
                deleteSticker.value = it.id to getCurrentSceneId()
                hideAllInspectors()
                saveStoryboard(StageLocation(getCurrentSceneId())) {
                    getStoryboard().deleteTextStyleElement(it.id, it.sceneId)
                }
                calculateDuration()
            }
        }
    }

    fun deleteImageSticker() {
        (currentSelectedElement)?.let {
            getCurrentStageScene()?.stickers?.toMutableList()?.let { stickers ->
                stickers.remove(it)
                getCurrentStageScene()?.stickers = stickers
                deleteSticker.value = it.id to getCurrentSceneId()
                hideAllInspectors()
                saveStoryboard(StageLocation(getCurrentSceneId())) {
                    // The storyboard delete uses the current scene id rather than the sticker's
                    // own sceneId, unlike the text element delete above.
                    getStoryboard().deleteImageSticker(it.id, getCurrentSceneId())
                }
                calculateDuration()
            }
        }
    }

    fun dismissMultiSelect() {
        // Clears the checked state on every B-roll item, brand scenes included.
        bRollScenes.value?.forEach { sItem ->
            sItem.sceneModel.isChecked = false
        }
        bRollScenes.value?.filter { it !is BRollItem.BrandScene }?.map { it.sceneModel }
    }

    fun dispatchNextOverlay() {
        stageOverlayStore.dispatchNextOverlay()
    }

    fun duplicateScene(sceneId: String, from: Location) {
        var scene = getStoryboard().scenes.find { it.id == sceneId } ?: return

        // A-roll and B-roll scenes cannot be duplicated; the user gets a toast instead.
        if (!scene.isAroll && !scene.isBRoll(getStoryboard().scenes)) {

            val attachedId = scene.id
            // Insert position is right after the original; indexOf returning -1 gives 0, which the
            // next check rejects.
            val indexOfClicked = getStoryboard().scenes.indexOf(scene) + 1

            if (indexOfClicked <= 0) return

            logClickDuplicateMenuItem(scene)

            var newAttachedId: String = "duplicate__$attachedId"
            var newSceneId = "duplicate__"

            // find a unique id
            while (getStoryboard().scenes.any { it.id == newAttachedId }) {
               newAttachedId = "duplicate__$newAttachedId"
               newSceneId = "duplicate__$newSceneId"
            }

            // Sticker element ids are re-prefixed and bound to the new scene id so they do not
            // clash with the original's stickers.
            scene = scene.copy(
                id = newAttachedId,
                aRollAttachedId = attachedId,
                aRollId = if (scene.canBeARoll) "aroll_$newAttachedId" else null,
                textStyleElements = scene.textStyleElements.map { sticker ->
                    sticker.copy(id = CompositionId("$newSceneId${sticker.id.elementId}", newAttachedId))
                },
                imageStickerElements = scene.imageStickerElements.map { sticker ->
                    sticker.copy(id = CompositionId("$newSceneId${sticker.id.elementId}", newAttachedId))
                }
            )

            val copyScenes = getStoryboard().scenes.toMutableList()

            // Duplicating from the stage moves the stage to the new copy; from the storyboard the
            // location stays unchanged.
            val newLocation =
                if (from == StoryboardLocation){StoryboardLocation} else StageLocation(newAttachedId)

            saveStoryboard(from, newLocation) {
                copyScenes.add(indexOfClicked, scene)
                getStoryboard().updateScenes(copyScenes)
            }
            duplicateLayouts(attachedId, newAttachedId)

            // The storyboard scenes are rebuilt after the save so the copy exists before its stage
            // model is inserted at the same index.
            initStoryboardScenes()

            stageScenes = stageScenes.toMutableList().apply {
                add(indexOfClicked, scene.generateStageScene())
            }
            sceneCount.value = getStoryboard().scenes.size
            // The storyboard view only scrolls to the copy; the stage also announces the added
            // scene and selects it.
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

    fun duplicateSticker() {
        currentSelectedElement?.apply {
            when (this) {
                is TextStyleStickerUIModel -> duplicateTextStyleElement(this)
                is ImageStickerStickerUIModel -> duplicateImageSticker(this)
            }
        }
    }

    /**
     * Apply new text to current selected sticker
     */
    fun editTextElement(text: String) {
        (currentSelectedElement as? TextStyleStickerUIModel)?.apply {
            this.text = text
            this.font = getFontForNewSticker(
                getFonts(),
                text.getUnicode(),
                getStoryboard().branding.font,
                getStoryboard().brandFont,
                getStoryboardParams().fontFallback
            )
            updateTimelineSticker.value = text
            this.refreshSticker.value = TextStickerSaveOption.TEXT
        }
    }

    fun flipImageStickerHorizontal(elementId: String) {
        (currentSelectedElement as? ImageStickerStickerUIModel)?.apply {
            // The flip is toggled on the model before saving, and the save writes that toggled
            // value.
            this.flip = this.flip.copy(horizontal = !this.flip.horizontal)
            flipChanged.value = this.flip
            saveStoryboard(StageLocation(sceneId)) {
                getStoryboard().changeImageStickerFlipHorizontal(elementId, sceneId, this.flip.horizontal)
            }
            // Analytics are logged only when the flip is turned on, not when it is turned off.
            if (this.flip.horizontal) logStickerFlipAnalytics("horizontal", getStoryboard().id)
        }
    }

    fun flipImageStickerVertical(elementId: String) {
        (currentSelectedElement as? ImageStickerStickerUIModel)?.apply {
            this.flip = this.flip.copy(vertical = !this.flip.vertical)
            flipChanged.value = this.flip
            saveStoryboard(StageLocation(sceneId)) {
                getStoryboard().changeImageStickerFlipVertical(elementId, sceneId, this.flip.vertical)
            }
            if (this.flip.vertical) logStickerFlipAnalytics("vertical", getStoryboard().id)
        }
    }

    fun getBrandLogoUrl(): String {
        // Only the first scene is searched for the brand logo watermark; an empty storyboard or no
        // logo gives an empty string.
        return getStoryboard().scenes.firstOrNull()?.imageStickerElements?.find {
            it.isBrandLogoWatermark
        }?.url.orEmpty()
    }
}
