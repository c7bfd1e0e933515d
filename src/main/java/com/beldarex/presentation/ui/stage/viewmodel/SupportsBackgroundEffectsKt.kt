/*
 * Derives background-effect flags from composition layers for any layer holder and, through its
 * current layers, for SupportsBackgroundEffects items. Also offers safe casts and checks for
 * stickers.
 */
@file:JvmName("SupportsBackgroundEffectsKt")

package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.ContainsCompositionLayers
import com.beldarex.domain.model.storyboard.Mask

// Effects can be added only when no mask failed or came back empty
val ContainsCompositionLayers.canAddBackgroundEffects: Boolean
    get() = masks.none { mask ->
        mask.status == Mask.Status.NO_MASK_FOUND || mask.status == Mask.Status.ERROR
    }

/**
 * Reading compositionLayers throws if its event holds no value.
 */
val SupportsBackgroundEffects.canAddBackgroundEffects: Boolean
    get() = compositionLayers.canAddBackgroundEffects

/**
 * True only for exactly one layer that is a clipped mask with no effects. Zero or several layers
 * give false.
 */
val ContainsCompositionLayers.didRemoveBackground: Boolean
    get() = layers.singleOrNull()?.let { layer ->
        layer.type == CompositionLayer.Type.CLIPPED_MASK && layer.effects.isEmpty()
    } ?: false

val SupportsBackgroundEffects.didRemoveBackground: Boolean
    get() = compositionLayers.didRemoveBackground

fun StickerUIModel.asSupportsBackgroundEffects(): SupportsBackgroundEffects? =
    this as? SupportsBackgroundEffects

fun StickerUIModel.isSourceHashAvailable(): Boolean {
    // False when the sticker does not implement SupportsBackgroundEffects or its source hash is
    // null or empty.
    return asSupportsBackgroundEffects()?.let { it.sourceHash.isNullOrEmpty().not() } == true
}
