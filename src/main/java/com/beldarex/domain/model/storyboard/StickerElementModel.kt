/*
 * Base for sticker compositions, adding timing, a full-duration flag and background alpha to
 * CompositionModel's fields.
 */
package com.beldarex.domain.model.storyboard

abstract class StickerElementModel(
    id: CompositionId,
    zindex: Int,
    open val compositionTiming: CompositionTiming?,
    open val fullDuration: Boolean,
    rect: Rect,
    open val bgAlpha: Int
) : CompositionModel(id, zindex, rect)
