/*
 * Describes one scene on the editor stage and converts a domain SceneModel into that description.
 * toUIModel copies the scene's scalar fields. It builds the sticker list through
 * getCompositionElements, which maps four element lists to sticker UI models and orders them by
 * zindex. When an older UI model is passed, its Event objects are reused, so anything already
 * holding those events keeps receiving play and split signals after the scene is rebuilt.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StickerModel
import com.beldarex.domain.model.storyboard.getStickerStyleMinAnimation
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.mapper.toUI
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

/**
 * Most fields are var and can be changed in place. equals, hashCode and copy cover every
 * constructor field, including the four Event instances.
 */
data class EditorStageUIModel(
    var id: String,
    var layout: String,
    val defaultTextPosition: Rect,
    var duration: Float,
    var stickers: List<StickerUIModel>,
    var isHidden: Boolean,
    var isSelected: Boolean = false,
    var isAutoDuration: Boolean,
    val preparingState: ScenePreparingState? = null,
    var forceAutoLayout: Boolean = false,
    val eventPlayReady: Event<Boolean>,
    val eventPlayProgress: Event<Int>,
    val eventPlayFinished: Event<Unit>,
    val eventSplitDisabled: Event<Boolean>
) {
    /**
     * Recomputed on every read by scanning stickers. It is true if at least one
     * VideoStickerUIModel is present, whatever the other stickers are.
     */
    val isVideoScene: Boolean get() = stickers.filterIsInstance<VideoStickerUIModel>().isNotEmpty()
}

/**
 * Concatenates image, image sticker, video and text style elements in that order, then sorts by
 * zindex. sortedBy is stable, so equal zindex values keep the concatenation order. For example, an
 * image at zindex 2 stays before a text element at zindex 2.
 */
private fun SceneModel.getCompositionElements(
    currentRatio: String,
    videoStickers: List<StickerModel>,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    onCropStateChanged: (stickerUIModel: StickerUIModel, analyticsCropType: AnalyticsCropType, mediaScaleType: MediaScaleType, progress: Int) -> Unit,
    onStickerPropertyChanged: (StickerUIProperty, viaSlider: Boolean) -> Unit,
    onStickerDoubleClick: () -> Unit,
    onStickerChanged: (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit
): List<StickerUIModel> = (
        imageElements.map {
            // Image elements receive the crop callback but no moved, property or duration
            // arguments.
            it.toUI(
                sceneId = id,
                onStickerClick = onStickerClick,
                onStickerTouchAllowed = onStickerTouchAllowed,
                onStickerCropped = onCropStateChanged
            )
        } +
                imageStickerElements
                    .filterNot { it.isBrandLogoWatermark() }
                    .map {
                        // Brand logo watermark stickers are dropped before mapping, so they never
                        // appear among the scene's stickers. The rest get the scene duration plus
                        // the moved and property callbacks.
                        it.toUI(
                            sceneId = id,
                            sceneDuration = duration,
                            onStickerClick = onStickerClick,
                            onStickerMoved = onStickerMoved,
                            onStickerTouchAllowed = onStickerTouchAllowed,
                            onStickerPropertyChanged = onStickerPropertyChanged
                        )
                    } +
                videoElements.map {
                    // Video elements are mapped with the same arguments as image elements.
                    it.toUI(
                        sceneId = id,
                        onStickerClick = onStickerClick,
                        onStickerTouchAllowed = onStickerTouchAllowed,
                        onStickerCropped = onCropStateChanged
                    )
                } +
                textStyleElements.map {
                    // Text elements get the ratio as orientation. animationMinTime comes from
                    // getStickerStyleMinAnimation, applied to the caller's stickers list with the
                    // element's textStyleId.
                    it.toUI(
                        sceneId = id,
                        sceneDuration = duration,
                        orientation = currentRatio,
                        animationMinTime = videoStickers.getStickerStyleMinAnimation(it.textStyleId),
                        onStickerClick = onStickerClick,
                        onStickerDoubleClick = onStickerDoubleClick,
                        onStickerMoved = onStickerMoved,
                        onStickerChanged = onStickerChanged,
                        onStickerTouchAllowed = onStickerTouchAllowed
                    )
                }
        ).sortedBy { it.zindex }

/**
 * The stickers argument is forwarded as videoStickers and is used only for text animation timing.
 * isSelected is always reset to false. forceAutoLayout is not set, so it takes its default of
 * false. Each event is taken from oldUIModel when one is given, otherwise a new Event is created.
 * Passing the previous model therefore keeps the same event instances across rebuilds.
 */
fun SceneModel.toUIModel(
    ratio: String,
    defaultTextPosition: Rect,
    stickers: List<StickerModel>,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    onStickerCropped: (stickerUIModel: StickerUIModel, analyticsCropType: AnalyticsCropType, mediaScaleType: MediaScaleType, progress: Int) -> Unit,
    onStickerPropertyChanged: (StickerUIProperty, viaSlider: Boolean) -> Unit,
    onStickerDoubleClick: () -> Unit,
    onStickerChanged: (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit,
    oldUIModel: EditorStageUIModel? = null
) = EditorStageUIModel(
    id = id,
    layout = layoutId,
    defaultTextPosition = defaultTextPosition,
    duration = duration,
    stickers = getCompositionElements(
        currentRatio = ratio,
        videoStickers = stickers,
        onStickerClick = onStickerClick,
        onStickerMoved = onStickerMoved,
        onStickerTouchAllowed = onStickerTouchAllowed,
        onCropStateChanged = onStickerCropped,
        onStickerPropertyChanged = onStickerPropertyChanged,
        onStickerDoubleClick = onStickerDoubleClick,
        onStickerChanged = onStickerChanged
    ),
    isHidden = hidden,
    isSelected = false,
    isAutoDuration = autoDurationValue,
    preparingState = preparingState,
    eventPlayReady = oldUIModel?.eventPlayReady ?: Event(),
    eventPlayProgress = oldUIModel?.eventPlayProgress ?: Event(),
    eventPlayFinished = oldUIModel?.eventPlayFinished ?: Event(),
    eventSplitDisabled = oldUIModel?.eventSplitDisabled ?: Event()
)
