package com.beldarex.presentation.ui.brand.colors

import com.beldarex.domain.model.brand.ColorsModel

/**
 * A style's or brand's three colours as the screens hand them on (hex strings as the model has them).
 */
data class BrandColorsUIModel(
    val primary: String,
    val secondary: String,
    val default: String
)

fun ColorsModel.toUI(): BrandColorsUIModel =
    BrandColorsUIModel(primary = primaryColor, secondary = secondaryColor, default = defaultColor)
