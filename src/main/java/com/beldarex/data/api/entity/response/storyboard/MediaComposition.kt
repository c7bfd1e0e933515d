/*
 * Base for compositions carrying media, adding colour, rectangles, source hash and crop flag to
 * Composition's id, type, zindex and rect.
 */
package com.beldarex.data.api.entity.response.storyboard

abstract class MediaComposition(
    id: String,
    type: CompositionType,
    zindex: Int,
    rect: RectResponse,
    val bg_color: String?,
    val inner_media_rect: RectResponse?,
    val source_hash: String,
    val source_footage_rect: RectResponse,
    val manual_crop: Boolean?
) : Composition(id, type, zindex, rect)
