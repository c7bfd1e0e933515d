/*
 * Holds the whole styles payload: the themes list, colour palettes keyed by string, and the
 * default theme id, all non-null Kotlin properties.
 */
package com.beldarex.data.api.entity.response.style

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StylesResponse(
    @Json(name = "themes")
    val styles: List<StyleJson>,
    @Json(name = "color_palettes")
    val colorPalettes: Map<String, Color>,
    @Json(name = "default_theme_id_selection")
    val defaultThemeIdSelection: Int
)
