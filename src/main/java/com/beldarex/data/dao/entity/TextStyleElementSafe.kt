/*
 * Text sticker element that adds font, colors, alignment, text lines and an animation rect to the
 * common sticker fields.
 */
package com.beldarex.data.dao.entity

import com.beldarex.domain.model.storyboard.CompositionId

/**
 * Base fields are plain constructor parameters passed straight to StickerElementSafe, so only the
 * text-specific values become properties here; the text is kept in a mutable list.
 */
class TextStyleElementSafe(
    id: CompositionId,
    zindex: Int,
    compositionTiming: CompositionTimingSafe?,
    fullDuration: Boolean,
    rect: RectSafe,
    sceneId: String, bgAlpha: Int,
    val fontSize: Float,
    val text: MutableList<String>,
    val align: String,
    val bgColor: String,
    val fontColor: String,
    val highlightColor: String,
    val textStyleId: String,
    val animationRect: RectSafe,
    val font: String,
    val dropShadow: String?,
    val tag: String?,
) : StickerElementSafe(id, zindex, compositionTiming, fullDuration, rect, sceneId, bgAlpha)
