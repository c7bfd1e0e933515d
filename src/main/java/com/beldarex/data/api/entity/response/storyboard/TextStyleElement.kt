/*
 * Describes a text-style element. The first six constructor parameters go to StickerComposition
 * with type fixed to CompositionType.TEXT_STYLE_ELEMENT, and the rest become this class's own
 * read-only properties.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

/**
 * Of its own properties, only drop_shadow and tag may be null. text holds a list of strings, and
 * colors holds a nested TextColor.
 */
@JsonClass(generateAdapter = true)
class TextStyleElement(id: String,
                       zindex: Int,
                       composition_timing: CompositionTimingResponse?,
                       full_duration: Boolean,
                       rect: RectResponse,
                       bg_alpha: Int?,
                       val font_size: Float,
                       val text: List<String>,
                       val align: String,
                       val colors: TextColor,
                       val text_style_id: String,
                       val animation_rect: RectResponse,
                       val font: String,
                       val drop_shadow: String?,
                       val tag: String?
) : StickerComposition(
        id = id, type = CompositionType.TEXT_STYLE_ELEMENT, zindex = zindex, composition_timing = composition_timing,
        full_duration = full_duration, rect = rect, bg_alpha = bg_alpha
)
