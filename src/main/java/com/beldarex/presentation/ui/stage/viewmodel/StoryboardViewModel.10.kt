package com.beldarex.presentation.ui.stage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.domain.model.storyboard.CompositionId
import com.beldarex.domain.model.storyboard.Font
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.repository.StickerUploadRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.getUnicode
import com.beldarex.presentation.state.storyboard.StoryboardModelDelegate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.toValidColor
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.mapper.toUI
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.viewmodel.global.Location
import com.beldarex.presentation.ui.stage.viewmodel.global.StageLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardAnalytics
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.domain.model.storyboard.addSticker
import com.beldarex.domain.model.storyboard.addTextScene
import com.beldarex.domain.model.storyboard.addTextStyleElement
import com.beldarex.domain.model.storyboard.breakARollSequence
import com.beldarex.domain.model.storyboard.calculateZIndex
import com.beldarex.domain.model.storyboard.changeBrandColors
import com.beldarex.domain.model.storyboard.changeImageElementBgColor
import com.beldarex.domain.model.storyboard.generateSceneId
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.domain.model.storyboard.textStyleId
import com.beldarex.domain.model.storyboard.getStickerStyleMinAnimation
import kotlinx.coroutines.launch

internal class StoryboardViewModel(
    private val delegate: StoryboardModelDelegate,
    private val vsid: String,
    private val sceneCreator: MediaSceneCreatorServiceConnector,
    private val stickerUploadRepository: StickerUploadRepository
) : BaseFragmentViewModel(), StoryboardAnalytics {

    private val durationCalculator = StoryboardDurationCalculator()
    private val sceneCount = MutableLiveData<Int>()

    private lateinit var fonts: List<Font>
    private lateinit var stickers: List<StickerModel>
    private lateinit var storyboardParams: StoryboardParams
    private val scenesToCheckBRollDuration = mutableSetOf<String>()

    private val addSingleMediaAction = ActionLiveData()
    private val navigateToScene: SingleLiveData<OpenSceneParams> = SingleLiveData()
    private val showTextInputDialog = ActionLiveData()
    private val brandColorsUpdated = Event(Unit)

    private lateinit var currentSceneId: String
    private lateinit var currentLocation: Location
    private lateinit var stageScenes: List<EditorStageUIModel>
    private val stageSceneListUpdated = ActionLiveData()
    private val sceneAdded: SingleLiveData<Pair<EditorStageUIModel, Int>> = SingleLiveData()
    private val updateTimeline = ActionLiveData()
    private val addSticker: SingleLiveData<Pair<String, String>> = SingleLiveData()

    fun addMedia(assets: List<AssetUiModel>) {
        launch {
            sceneCreator.addMedia(storyboard, assets)
        }
    }

    fun addSingleMedia() {
        addSingleMediaAction.sendAction()
    }

    fun addSticker(asset: AssetUiModel) {
        // The loading block is non-cancellable, so a started upload and its save still finish if
        // the caller goes away.
        withNonCancellableLoading(
            R.layout.layout_scene_small_loading
        ) {
            logStickerUploadAnalytics(storyboard.id)
            // The scene is captured before the upload starts, so the sticker goes to this scene
            // and is timed against it even if the selection changes while the upload runs.
            val scene = getCurrentScene() ?: return@withNonCancellableLoading
            val sceneId = scene.id
            // Only local and cloud images can become stickers. Any other asset type ends the block
            // with no upload and no message.
            val type = when (asset) {
                is AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel ->
                    StickerUploadRepository.UploadType.LocalImage(
                        storyboard.id,
                        sceneId,
                        storyboard.ratio,
                        asset.path,
                        asset.name
                    )
                is AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel ->
                    StickerUploadRepository.UploadType.CloudImage(storyboard.id, sceneId, storyboard.ratio, asset.id)
                else -> return@withNonCancellableLoading
            }

            stickerUploadRepository
                .upload(type)
                .onSuccess {
                    // B-roll scenes that get a new element are remembered so their duration can be
                    // checked again later.
                    if (scene.isBroll) {
                        scenesToCheckBRollDuration.add(sceneId)
                    }
                    // The uploaded model keeps its own fields but always takes z-index, timing and
                    // duration from the target scene, so it stacks on top and follows the scene's
                    // auto duration.
                    val sticker = it.copy(
                        zIndex = scene.calculateZIndex(),
                        timing = scene.calculateAddedStickerTiming(true),
                        duration = scene.autoDurationValue
                    )
                    // The storyboard is saved only when a current stage scene exists. Without one,
                    // the uploaded sticker is dropped and neither success analytics nor a duration
                    // recalculation happens.
                    getCurrentStageScene()?.let { stageScene ->
                        saveStoryboard(StageLocation(sceneId)) {
                            storyboard.addSticker(sceneId, sticker)
                        }
                        val sceneStickers = stageScene.stickers.toMutableList()
                        val stickerUIModel = sticker.toUI(
                            getCurrentSceneId(),
                            stageScene.duration,
                            resizeModel = ::changeStickerResize,
                            bgColorModel = ::changeStickerBgColor,
                            alphaModel = ::changeSticerAlpha,
                            stickerAnimationChanged = ::changeAnimationType
                        )
                        sceneStickers.add(stickerUIModel)
                        stageScene.stickers = sceneStickers
                        addSticker.value = stickerUIModel.id to getCurrentSceneId()
                        logStickerUploadAnalytics(true, storyboard.id)
                        calculateDuration()
                    }
                }
                .onFailure {
                    toastRes.value = R.string.core_error_loading
                    logStickerUploadAnalytics(false, storyboard.id)
                }
        }
    }

    fun addTextElement(text: String) {
        // Nothing happens until the delegate is ready, since the lateinit storyboard data may not
        // be set yet.
        if (!delegate.isReady) return
        val scene = getCurrentScene() ?: return
        if (scene.isBroll) {
            scenesToCheckBRollDuration.add(currentSceneId)
        }
        // The storyboard scene is looked up again by id, because its compositions and layout drive
        // location, z-index and position.
        val currentScene = storyboard.scenes.firstOrNull { it.id == getCurrentSceneId() } ?: return
        val zIndex = currentScene.calculateZIndex()
        // Without a sticker style named as the stage default text style, no text element is
        // created and nothing is saved.
        val sticker = stickers.firstOrNull { it.name == storyboardParams.stageDefaultTextStyle } ?: return
        val fontSize = getFontSize(currentScene)

        val font = getFontForNewSticker(fonts, text.getUnicode(), storyboard.branding.font, storyboard.brandFont, storyboardParams.fontFallback)
        val textStyleElement = TextStyleElementModel(
            compositionId = CompositionId(
                id = textStyleId(null, System.currentTimeMillis()),
                sceneId = currentSceneId
            ),
            zIndex = zIndex,
            timing = currentScene.calculateAddedStickerTiming(false),
            duration = currentScene.autoDurationValue,
            defaultBgAlpha = sticker.defaultBgAlpha,
            fontSize = fontSize,
            text = text,
            position = getTextPosition(currentScene.layoutId, currentSceneId),
            textAlignment = sticker.defaultAlignment,
            fontColor = storyboard.branding.colors.secondaryColor.toValidColor(),
            bgColor = storyboard.branding.colors.defaultColor.toValidColor(),
            highlightColor = storyboardParams.textHighlightDefaultColor,
            textStyle = sticker.name,
            fontIdentifier = font,
            isBrand = currentScene.isBrandScene,
            shouldApplyLayout = true,
            shouldAllowLayoutChange = scene.textStyleElements.isEmpty()
                    || getDirtyLayouts().containsKey(currentScene.layoutId)
        )

        // A scene with no compositions yet records a neighbouring location instead of its own. The
        // target is the scene one position before, clamped to the first, so position 3 maps to
        // index 2 and position 0 to index 0. On the storyboard screen the storyboard location is
        // used instead.
        val location: Location = if (currentScene.compositions.isEmpty()) {
            if (currentLocation != StoryboardLocation) {
                val index = (getCurrentPositionById(currentSceneId) - 1).coerceAtLeast(0)
                StageLocation(storyboard.scenes[index].id)
            } else {
                StoryboardLocation
            }
        } else {
            StageLocation(currentSceneId)
        }

        if (currentScene.compositions.isNotEmpty()) {
            logAddTextStickerClickAnalytics()
        }

        saveStoryboard(location, StageLocation(currentSceneId)) {
            storyboard.addTextStyleElement(
                getCurrentSceneId(), textStyleElement, if (font == storyboardParams.fontFallback) {
                    storyboard.branding.font
                } else {
                    font
                }
            )
        }

        val stageScene = getCurrentStageScene() ?: return
        val sceneStickers = stageScene.stickers.toMutableList()
        val stickerUiModel = textStyleElement.toUI(
            currentSceneId,
            stageScene.duration,
            animationModel = stickers.getStickerStyleMinAnimation(textStyleElement.textStyleId),
            resizeModel = ::changeStickerResize,
            bgColorModel = ::changeStickerBgColor,
            alphaModel = ::changeSticerAlpha,
            stickerAnimationChanged = ::changeAnimationType,
            stickerEdgeRoundedChanged = ::changeStickerEdgeRounded,
            aspectRatioChanged = storyboard.ratio.value
        )
        sceneStickers.add(stickerUiModel)
        stageScene.stickers = sceneStickers
        addSticker.value = stickerUiModel.id to currentSceneId

        calculateDuration()
    }

    fun addTextScene(addAfterLast: Boolean?) {
        logAddTextSceneClickAnalytics(storyboard.id)
        logClickToAddScene()
        val newSceneId = generateSceneId(storyboard.id)
        // A null argument counts as false, so the scene is inserted at the computed index rather
        // than appended.
        val sceneListIndex = if (addAfterLast == true) storyboard.scenes.size else getIndexForNewScene()
        storyboard = storyboard.addTextScene(
            sceneIndex = sceneListIndex,
            sceneId = newSceneId,
            layoutId = storyboardParams.newTextStickerLayoutId,
            speed = 3.0f,
            watermarkSticker = getLogoWatermarkImageSticker()
        )
        // The stage scenes must be rebuilt before being indexed below; otherwise the new scene is
        // missing from the list.
        updateStageScenes()
        initStoryboardScenes()
        sceneCount.value = storyboard.scenes.size
        // The insertion event is sent only for inserts. Appending relies on the refreshed list
        // alone.
        if (addAfterLast != true) {
            sceneAdded.value = stageScenes[sceneListIndex] to sceneListIndex
        }
        // The new scene's position is read by id after the rebuild, because the index used for
        // insertion need not equal the selection position.
        val newPosition = getCurrentPositionById(newSceneId)
        selectScene(newPosition, false)
        showTextInputDialog.sendAction()
    }

    fun brandOutroClicked(openBrandOutroScene: Boolean) {
        logBrandOutroClicked()
        if (openBrandOutroScene) {
            val brandSceneId = storyboard.scenes.firstOrNull(SceneModel::isBrandScene)?.id ?: return
            navigateToScene.value = OpenSceneParams(brandSceneId, false)
        } else {
            // Opening brand settings is blocked while a scene upload is still running; a progress
            // message is shown instead.
            if (!isSceneUploadActive()) {
                navigateToBrand()
            } else {
                showSceneCreationProgressMessage()
            }
        }
    }

    fun breakARollSequence(sceneId: String) {
        saveStoryboard(StoryboardLocation) {
            storyboard.breakARollSequence(sceneId)
        }
        updateStageScenes()
        updateStoryboardScenes()
        logBreakARollSequenceAnalytics(storyboard.id)
    }

    fun calculateDurationForPreview() {
        durationCalculator.calculate(storyboard, true)
    }

    fun changeAspectRatio(ratio: AspectRatio?) {
        withNonCancellableLoading {
            handle<Unit> {
                delegate.changeAspectRatio(ratio).also {
                    // The local storyboard is replaced from the delegate only after the ratio
                    // change returns, so later steps see the new ratio.
                    storyboard = delegate.storyboard
                }
            }.onSuccess {
                // Scene assets are recreated for every scene only on success. The stage, scenes
                // and timeline below are refreshed in either case.
                sceneCreator.createSceneAssetsFor(sceneIds = storyboard.scenes.map { scene -> scene.id })
            }
            updateStageScenes()
            initStoryboardScenes()
            updateTimeline.sendAction()
        }
    }

    fun changeBrand(brand: BrandInfoModel, fromStoryboard: Boolean) {
        withNonCancellableLoading {
            handle {
                delegate.changeBrand(
                    brand.id,
                    fromStoryboard
                ).also {
                    // Params, storyboard and fonts are copied from the delegate together, before
                    // any refresh reads them.
                    storyboardParams = delegate.storyboardParams
                    storyboard = delegate.storyboard
                    fonts = delegate.fonts
                }
            }.onSuccess {
                updateStageScenes()
                updateStoryboardScenes()
                updateTimeline.sendAction()
                // The player's global sticker is re-applied to the current scene so the new brand
                // shows there right away.
                getCurrentStageScene()?.let { playerManager.changeGlobalSticker(it) }
                stageSceneListUpdated.sendAction()
            }
        }
    }

    fun changeBrandColors(nextBrandColors: ColorsModel) {
        // The current colors are normalised to valid lowercase values before being passed as the
        // previous colors, so they compare the same way as the next colors.
        val colorsModel = storyboard.branding.colors.copy(
            defaultColor = storyboard.branding.colors.defaultColor.toValidColor().lowercase(),
            primaryColor = storyboard.branding.colors.primaryColor.toValidColor().lowercase(),
            secondaryColor = storyboard.branding.colors.secondaryColor.toValidColor().lowercase()
        )
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.changeBrandColors(colorsModel, nextBrandColors)
        }
        // The stage models are regenerated straight from the updated storyboard scenes, replacing
        // the old list.
        stageScenes = storyboard.scenes.map { scene ->
            scene.generateStageScene()
        }
        stageSceneListUpdated.sendAction()
        // A new value is posted so observers learn the colors changed, even though the payload is
        // always Unit.
        brandColorsUpdated.value = Unit
        updateTimeline.sendAction()

        logChooseColorsAnalytics()
    }

    fun changeImageElementBgColor(elementId: String, color: String) {
        saveStoryboard(StageLocation(currentSceneId)) {
            storyboard.changeImageElementBgColor(
                elementId,
                getCurrentSceneId(),
                color
            )
        }
        logClickToFillMediaBackground(vsid = vsid)
    }
}
