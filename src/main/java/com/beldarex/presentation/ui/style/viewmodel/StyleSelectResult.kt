/*
 * Holds the details of a chosen style as plain values. Every field is nullable, so readers must
 * handle any of them being absent.
 */
package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.presentation.ui.brand.colors.BrandColorsUIModel

data class StyleSelectResult(
    val styleId: Int?,
    val styleName: String?,
    val colors: BrandColorsUIModel?,
    val fontId: String?,
    val styleIcon: String?,
    val slideThumb: String?
)
