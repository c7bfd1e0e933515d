/*
 * Builds a new ImageStickerStickerUIModel from an existing one. The caller may override the id,
 * scene, z-order, timing, full-duration flag, position and the four callbacks; every other field
 * is taken from the source.
 */
@file:JvmName("CopiedImageStickerKt")

package com.beldarex.presentation.ui.stage.view.sticker

import com.beldarex.domain.model.storyboard.CompositionTiming
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty

/**
 * Position is set by copying the source rect with only x and y replaced, so its other values stay.
 * flip gets its own copy, while the remaining fields are passed across as they are. The default
 * callbacks call the source model's callbacks and ignore the model argument they receive.
 */
fun ImageStickerStickerUIModel.copy(
    id: String = this.id,
    sceneId: String = this.sceneId,
    zIndex: Int = this.zindex,
    compositionTiming: CompositionTiming = this.compositionTiming,
    fullDuration: Boolean = this.fullDuration,
    positionX: Float = this.rect.x,
    positionY: Float = this.rect.y,
    onStickerClick: (StickerUIModel) -> Unit = { this.onStickerClick() },
    onStickerMoved: (StickerUIModel) -> Unit = { this.onStickerMoved() },
    onStickerTouchAllowed: (StickerUIModel) -> Boolean = { this.onStickerTouchAllowed() },
    onStickerPropertyChanged: (StickerUIProperty, Boolean) -> Unit = { property, value ->
        this.onStickerPropertyChanged(property, value)
    }
) = ImageStickerStickerUIModel(
    id = id,
    zindex = zIndex,
    compositionTiming = compositionTiming,
    fullDuration = fullDuration,
    sceneId = sceneId,
    rect = rect.copy(x = positionX, y = positionY),
    subtype = this.subtype,
    url = this.url,
    sourceHash = this.sourceHash,
    compositionLayers = this.compositionLayers,
    rotate = this.rotate,
    opacity = this.opacity,
    flip = this.flip.copy(),
    animation = this.animation,
    onStickerClick = onStickerClick,
    onStickerMoved = onStickerMoved,
    onStickerTouchAllowed = onStickerTouchAllowed,
    onStickerPropertyChanged = onStickerPropertyChanged,
    isFromGallery = this.isFromGallery
)
