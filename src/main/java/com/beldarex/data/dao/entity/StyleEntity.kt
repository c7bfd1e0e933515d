/*
 * Groups a list of styles under one tag, along with color palettes keyed by string and a default
 * theme id.
 */
package com.beldarex.data.dao.entity

import com.beldarex.data.api.entity.response.storyboard.Color
import com.beldarex.data.api.entity.response.style.StyleJson

data class StyleEntity(
    val tag: String,
    val styles: List<StyleJson>,
    val colorPalettes: Map<String, Color>,
    val defaultThemeIdSelection: Int,
)
