/*
 * Holds the three required strings font_color, color_one and highlight.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextColor(
        val font_color: String,
        val color_one: String,
        val highlight: String
)
