/*
 * Abstract base for sticker compositions, adding optional timing, a full-duration flag and
 * optional background alpha to Composition.
 */
package com.beldarex.data.api.entity.response.storyboard

abstract class StickerComposition(
    id: String,
    type: CompositionType,
    zindex: Int,
    val composition_timing: CompositionTimingResponse?,
    val full_duration: Boolean,
    rect: RectResponse,
    val bg_alpha: Int?
) : Composition(
    id,
    type,
    zindex,
    rect
)
