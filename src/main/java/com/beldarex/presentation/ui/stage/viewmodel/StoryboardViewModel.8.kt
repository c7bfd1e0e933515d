package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.interactions.FeatureToggle
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.brand.StoryboardBrandingModel
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.LayoutModel
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardDurationModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.updateARollSequenceAfterDuration
import com.beldarex.domain.model.storyboard.updateDurations
import com.beldarex.domain.repository.AnalyticsFlowTypeRepository
import com.beldarex.domain.repository.ColorsRepository
import com.beldarex.domain.repository.FontRepository
import com.beldarex.domain.repository.StickerRepository
import com.beldarex.domain.repository.StoryboardParamsRepository
import com.beldarex.domain.repository.assets.StoryboardAssetsRepository
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.stage.viewmodel.global.History
import com.beldarex.presentation.ui.stage.viewmodel.global.HistoryMemento
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import kotlinx.coroutines.launch

class StoryboardViewModel(
    val delegate: StoryboardModelDelegate,
    private val fontRepository: FontRepository,
    private val colorsRepository: ColorsRepository,
    private val stickerRepository: StickerRepository,
    private val storyboardAssetsRepository: StoryboardAssetsRepository,
    private val storyboardParamsRepository: StoryboardParamsRepository,
    private val featureToggle: FeatureToggle,
    private val analyticsFlowTypeRepository: AnalyticsFlowTypeRepository
) : BaseFragmentViewModel(), StoryboardAnalytics {

    var fonts: List<Font> = listOf()
        private set
    private val layouts: HashMap<String, List<LayoutModel>> = hashMapOf()         // key: scene id
    var colorPalettes: List<ColorsModel> = listOf()
        private set
    var colorCrayons: List<String> = listOf()
        private set
    internal var stickers: List<StickerModel> = listOf()
        private set
    internal val brandingInfo: MutableLiveData<StoryboardBrandingModel> = MutableLiveData()
    internal lateinit var storyboardParams: StoryboardParams
        private set

    val historyIterator: HistoryMemento = HistoryMemento()
    private val storyboardAvailable = MutableLiveData(false)
    private val scenesToCheckBRollDuration = mutableSetOf<String>()
    private var shouldUpdateStoryboardUIAfterDuration = false

    internal var canOpenImageStickerGallery = false
        private set
    var canHighlightText = false
    internal var canDropShadow = false
        private set

    private suspend fun updateDataAfterLoad(newStoryboard: StoryboardModel) {
        // Read before any loading steps run, so the empty-editor decision below uses readiness as
        // it was when the load began.
        val storyboardAVRReady = delegate.isReady()
        updateAnalyticsFlow(analyticsFlowTypeRepository.get(newStoryboard.id))

        storyboardParams = storyboardParamsRepository.getParams()
        fonts = fontRepository.getFonts()

        canOpenImageStickerGallery = featureToggle.canOpenImageStickerGallery()
        canHighlightText = featureToggle.canHighlightText()
        canDropShadow = featureToggle.canDropShadow()

        colorPalettes = colorsRepository.getColorPalettes()
        colorCrayons = colorsRepository.getColorCrayons()

        stickers = stickerRepository.getStickersForUI()
        stickerResourcesDelegate.updateResources(storyboardAssetsRepository.getAssetsForJS())

        updateShowStylesBottomAction(newStoryboard)

        brandingInfo.value = newStoryboard.branding

        fetchLayouts(newStoryboard)

        // History is reset and seeded with the freshly loaded storyboard before init runs, so undo
        // can never step back past this load; the origin hash is taken from the initialized model,
        // not the raw one.
        synchronized(newStoryboard) {
            historyIterator.clear()
            historyIterator.add(History(newStoryboard, StoryboardLocation))
            val updatedStoryboard = initNewStoryboard(newStoryboard)
            // Later hashCode comparisons against this value show whether the user changed anything
            // since load.
            delegate.originStoryboardHash = updatedStoryboard.hashCode()
        }

        storyboardAvailable.value = true

        sceneCreator.setListener(mediaSceneListener)
        sceneCreator.setMessenger(uploadMessenger)
        sceneCreator.proceedSuspendedEvents()

        logEditorShowAnalytics(storyboard)

        stageSceneListUpdated.sendAction()
        sceneCount.value = newStoryboard.scenes.size
        // Selection starts at the first scene on every load.
        selectScene(0, false, true)
        updateStoryboardScenes()
        // Locally fetched assets take priority; only when there are none are scenes added to an
        // empty editor.
        fetchLocalAssets()?.let { assets ->
            replaceOrAddMedia(assets)
        } ?: kotlin.run {
            addScenesToEmptyEditorIfNeeded(storyboardAVRReady)
        }
    }

    private fun updateFromDuration(storyboardDuration: StoryboardDurationModel) {
        // Scenes collected for B-roll checks are consumed once and then cleared, so each duration
        // update only rechecks scenes queued since the previous one.
        storyboard = storyboard.updateDurations(storyboardDuration)
            .updateARollSequenceAfterDuration(scenesToCheckBRollDuration)
        scenesToCheckBRollDuration.clear()

        // The first duration update after this flag was cleared skips the scene UI refresh and
        // only arms it; every later update refreshes the scenes.
        if (shouldUpdateStoryboardUIAfterDuration) {
            updateStoryboardScenes()
        } else {
            shouldUpdateStoryboardUIAfterDuration = true
        }

        updateStageScenesDuration(storyboardDuration)
        // History keeps the current entry in step with new durations without pushing a new undo
        // step.
        historyIterator.updateCurrent(storyboard)
    }

    private fun updateCurrentStoryboard(
        model: StoryboardModel,
        fetchLayout: Boolean = false,
        isAfterUploading: Boolean = false
    ) {
        // The current history entry is replaced, not appended, so this change adds no undo step.
        historyIterator.updateCurrent(model)
        if (fetchLayout) {
            // Init waits until layouts finish loading; it also runs if fetching fails or is
            // cancelled, since invokeOnCompletion fires on any completion.
            launch { fetchLayouts(model) }
                .invokeOnCompletion {
                    // After an upload the live storyboard is used instead of the passed model,
                    // since it may have changed while layouts were loading.
                    initNewStoryboard(if (isAfterUploading) storyboard else model)
                }
        } else {
            initNewStoryboard(model)
        }
    }

    /**
     * Carries media settings of a scene's image element from the previous layout into every cached
     * layout for that scene.
     */
    private fun updateImageLayout(prevLayout: LayoutModel?, nextLayoutId: String, sceneId: String) {
        var res = defaultInnerMediaRect
        var rect: Rect? = null
        var id: CompositionId? = null
        var colorMedia = defaultInnerMediaRectColor
        var layers: CompositionLayers? = null

        // If several elements match, the last matching element of the scene wins, because each
        // match overwrites the captured values.
        storyboard.scenes.find { it.id == sceneId }?.let { uniqueScene ->
            uniqueScene.imageElements.forEach { imageElementModel ->
                // only the first matching element of the previous layout counts
                prevLayout?.imageElements?.firstOrNull {
                    it.id.elementId == imageElementModel.id.elementId
                }?.let {
                    id = it.id
                    rect = imageElementModel.sourceFootageRect
                    res = imageElementModel.innerMediaRect
                    colorMedia = imageElementModel.bgColor
                    layers = imageElementModel.layers
                }
            }
        }
        // Nothing changes when the scene or a matching element is missing, or when prevLayout is
        // null.
        id?.let { elId ->
            val oldLayouts = getLayouts(sceneId)
            val newLayouts = oldLayouts.map { layoutModel ->
                layoutModel.copy(
                    imageElements = layoutModel.imageElements.map { imageElementModel ->
                        imageElementModel.copy(
                            sourceFootageRect = if (imageElementModel.id == elId) rect!! else imageElementModel.sourceFootageRect,
                            bgColor = if (imageElementModel.id == elId || layoutModel.name == nextLayoutId) {
                                colorMedia
                            } else imageElementModel.bgColor,
                            innerMediaRect = if (imageElementModel.id == elId) res else imageElementModel.innerMediaRect,
                            layers = layers
                        )
                    }
                )
            }
            // Replaces the cached layout list for this scene only.
            layouts[sceneId] = newLayouts
        }
    }

    companion object {
        private const val defaultInnerMediaRectColor = "#000000"
    }
}
