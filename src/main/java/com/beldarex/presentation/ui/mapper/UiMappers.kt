/*
 * Converts between domain storyboard models and the stage's UI models. The background-effect
 * functions form a round trip: `toCompositionLayers` (with `toLayerEffects`) turns one
 * `BackgroundEffect` into a layer list, and `toBackgroundEffect` reads such a list back into one
 * effect. The two sides must agree on layer order and on the blur radii 20 and 10, or a saved
 * effect will not read back as itself. The element `toUI` mappers copy element fields into sticker
 * UI models, fill in timing when the element has none, and attach the callbacks the caller passes
 * in. None of these functions hold or share state.
 */
package com.beldarex.presentation.ui.mapper

import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.CompositionLayers
import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.domain.model.storyboard.ImageElementModel
import com.beldarex.domain.model.storyboard.ImageStickerElementModel
import com.beldarex.domain.model.storyboard.LayerEffect
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.domain.model.storyboard.TextStyleElementModel
import com.beldarex.domain.model.storyboard.VideoElementModel
import com.beldarex.presentation.ui.stage.view.sticker.AnalyticsCropType
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffect
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StateHolder
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel

/**
 * Only the first layer is inspected. For example, `[FULL_SOURCE with BlurOptions(20),
 * CLIPPED_MASK]` gives `BLUR`, `[CLIPPED_MASK]` gives `REMOVED`, and an empty list gives a null
 * type and so `NONE`.
 */
fun List<CompositionLayer>.toBackgroundEffect() = when (this.firstOrNull()?.type) {
    CompositionLayer.Type.FULL_SOURCE -> {
        when (this.first().effects.firstOrNull()?.name) {
            LayerEffect.Name.GRAYSCALE -> {
                BackgroundEffect.GRAYSCALE
            }

            LayerEffect.Name.BLUR -> {
                // Only the exact radii written by `toLayerEffects` are recognised. A radius of 15,
                // or options that are not `BlurOptions`, yield `NONE` rather than the nearest blur
                // level.
                when ((this.first().effects.first().options as? LayerEffect.BlurOptions)?.radius) {
                    20 -> BackgroundEffect.BLUR
                    10 -> BackgroundEffect.LIGHT_BLUR
                    else -> BackgroundEffect.NONE
                }
            }

            LayerEffect.Name.DARKEN -> {
                BackgroundEffect.DARKEN
            }

            LayerEffect.Name.LIGHTEN -> {
                BackgroundEffect.LIGHTEN
            }

            // The null case covers a `FULL_SOURCE` layer whose effect list is empty.
            LayerEffect.Name.UNKNOWN, null -> {
                BackgroundEffect.NONE
            }
        }
    }

    CompositionLayer.Type.CLIPPED_MASK -> {
        BackgroundEffect.REMOVED
    }

    // An inverted mask has no matching `BackgroundEffect`, so it reads as `NONE`.
    CompositionLayer.Type.CLIPPED_INVERTED_MASK, CompositionLayer.Type.UNKNOWN,
    null,
        -> {
        BackgroundEffect.NONE
    }
}

/**
 * Only the first mask is used, and it must be `READY`. Otherwise the result is empty for every
 * effect, including `REMOVED`, so nothing is applied while the mask is not ready.
 */
fun BackgroundEffect.toCompositionLayers(masks: List<Mask>): List<CompositionLayer> {
    val mask = masks.firstOrNull()?.takeIf { it.status == Mask.Status.READY } ?: return emptyList()
    return when (this) {
        BackgroundEffect.NONE -> emptyList()
        BackgroundEffect.REMOVED -> {
            listOf(
                CompositionLayer(
                    type = CompositionLayer.Type.CLIPPED_MASK,
                    maskObjectId = mask.id,
                    effects = emptyList()
                )
            )
        }

        // The effect layer must come before the clipped-mask layer. `toBackgroundEffect` looks
        // only at the first layer, so reversing the order would make all these effects read back
        // as `REMOVED`.
        BackgroundEffect.GRAYSCALE,
        BackgroundEffect.BLUR,
        BackgroundEffect.LIGHT_BLUR,
        BackgroundEffect.DARKEN,
        BackgroundEffect.LIGHTEN,
            -> {
            listOf(
                CompositionLayer(
                    type = CompositionLayer.Type.FULL_SOURCE,
                    maskObjectId = null,
                    effects = toLayerEffects()
                ),
                CompositionLayer(
                    type = CompositionLayer.Type.CLIPPED_MASK,
                    maskObjectId = mask.id,
                    effects = emptyList()
                )
            )
        }
    }
}

/**
 * Builds the single effect for the source layer. The blur radii here must match those checked in
 * `toBackgroundEffect`. `DARKEN` and `LIGHTEN` carry identical options and differ only by name.
 */
private fun BackgroundEffect.toLayerEffects() = when (this) {
    // These two never get a `FULL_SOURCE` layer, so they need no effects.
    BackgroundEffect.NONE, BackgroundEffect.REMOVED -> {
        emptyList()
    }

    BackgroundEffect.GRAYSCALE -> {
        listOf(
            LayerEffect(
                name = LayerEffect.Name.GRAYSCALE,
                options = LayerEffect.GrayscaleOptions(0)
            )
        )
    }

    BackgroundEffect.BLUR -> {
        listOf(
            LayerEffect(
                name = LayerEffect.Name.BLUR,
                options = LayerEffect.BlurOptions(20)
            )
        )
    }

    BackgroundEffect.LIGHT_BLUR -> {
        listOf(
            LayerEffect(
                name = LayerEffect.Name.BLUR,
                options = LayerEffect.BlurOptions(10)
            )
        )
    }

    BackgroundEffect.DARKEN -> {
        listOf(
            LayerEffect(
                name = LayerEffect.Name.DARKEN,
                options = LayerEffect.SaturationOptions(60)
            )
        )
    }

    BackgroundEffect.LIGHTEN -> {
        listOf(
            LayerEffect(
                name = LayerEffect.Name.LIGHTEN,
                options = LayerEffect.SaturationOptions(60)
            )
        )
    }
}

/**
 * A null receiver or null parts become empty lists, so UI code never handles null masks or layers.
 */
fun CompositionLayers?.toUI() = CompositionLayersUI(this?.masks ?: emptyList(), this?.layers ?: emptyList())

/**
 * When the element has no timing, one is built from `0f` and `sceneDuration`; with a 5f scene that
 * is `CompositionTiming(0f, 5f)`. The UI `opacity` is taken from the element's `bgAlpha`.
 */
fun ImageStickerElementModel.toUI(
    sceneId: String,
    sceneDuration: Float,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    onStickerPropertyChanged: (StickerUIProperty, Boolean) -> Unit
) = ImageStickerStickerUIModel(
    id = id.elementId,
    zindex = zindex,
    compositionTiming = compositionTiming ?: CompositionTiming(0f, sceneDuration),
    fullDuration = fullDuration,
    sceneId = sceneId,
    rect = rect,
    subtype = subtype,
    url = url,
    sourceHash = sourceHash,
    compositionLayers = layers.toUI(),
    rotate = rotate,
    opacity = bgAlpha,
    flip = flip,
    animation = animation,
    onStickerClick = onStickerClick,
    onStickerMoved = onStickerMoved,
    onStickerTouchAllowed = onStickerTouchAllowed,
    onStickerPropertyChanged = onStickerPropertyChanged,
    isFromGallery = isGalleryImageSticker
)

/**
 * Unlike the sticker mapper, this passes no timing, duration, move or property-change callbacks.
 * It does pass source and inner media rects and a crop callback.
 */
fun ImageElementModel.toUI(
    sceneId: String,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    onStickerCropped: (StickerUIModel, AnalyticsCropType, MediaScaleType, Int) -> Unit
) = ImageStickerUIModel(
    id = id.elementId,
    zindex = zindex,
    sceneId = sceneId,
    rect = rect,
    sourceFootageRect = sourceFootageRect,
    bgColor = bgColor,
    innerMediaRect = innerMediaRect,
    url = url,
    sourceHash = sourceHash,
    compositionLayers = layers.toUI(),
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed,
    onStickerCropped = onStickerCropped
)

/**
 * The rect is wrapped in a `StateHolder` as its current value. Missing timing falls back to `0f`
 * and `sceneDuration`, as for image stickers. `isNew` and `isFirst` are copied from the element
 * unchanged.
 */
fun TextStyleElementModel.toUI(
    sceneId: String,
    sceneDuration: Float,
    orientation: String,
    animationMinTime: Float,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerDoubleClick: () -> Unit,
    onStickerMoved: (StickerUIModel) -> Unit,
    onStickerChanged: (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean
): TextStyleStickerUIModel = TextStyleStickerUIModel(
    id = this.id.elementId,
    zindex = this.zindex,
    compositionTiming = this.compositionTiming ?: CompositionTiming(0f, sceneDuration),
    fullDuration = this.fullDuration,
    sceneId = sceneId,
    rectState = StateHolder(current = this.rect),
    text = this.text,
    font = this.font,
    dropShadow = this.dropShadow,
    fontSize = this.fontSize,
    align = this.align,
    fontColor = this.fontColor,
    bgAlpha = this.bgAlpha,
    bgColor = this.bgColor,
    highlightColor = this.highlightColor,
    textStyleId = this.textStyleId,
    isNew = isNew,
    isFirst = isFirst,
    animationMinTime = animationMinTime,
    onStickerClick = onStickerClick,
    onStickerDoubleClick = onStickerDoubleClick,
    onStickerMoved = onStickerMoved,
    onStickerChanged = onStickerChanged,
    onStickerTouchAllowed = onStickerTouchAllowed,
    orientation = orientation
)

/**
 * Carries trim times, mute and audio flags, thumbnail and source duration. Unlike the image
 * mappers, it maps no composition layers.
 */
fun VideoElementModel.toUI(
    sceneId: String,
    onStickerClick: (StickerUIModel) -> Unit,
    onStickerTouchAllowed: (StickerUIModel) -> Boolean,
    onStickerCropped: (StickerUIModel, AnalyticsCropType, MediaScaleType, Int) -> Unit
) = VideoStickerUIModel(
    id = id.elementId,
    zindex = zindex,
    sceneId = sceneId,
    rect = rect,
    sourceFootageRect = sourceFootageRect,
    bgColor = bgColor,
    innerMediaRect = innerMediaRect,
    url = url,
    startTime = startTime,
    endTime = endTime,
    muted = muted,
    hasAudio = hasAudio,
    thumb = thumb,
    sourceHash = sourceHash,
    sourceDuration = sourceDuration,
    onStickerClick = onStickerClick,
    onStickerTouchAllowed = onStickerTouchAllowed,
    onStickerCropped = onStickerCropped
)
