/*
 * Maps colours between the domain `ColorsModel` and the bottom sheet's `Colors` type in both
 * directions.
 */
package com.beldarex.presentation.ui.brand

import com.beldarex.domain.model.brand.ColorsModel
import com.beldarex.presentation.ui.brand.colors.BrandColorsBottomSheet

/**
 * Arguments are positional, so their order must match each constructor's parameter order.
 */
internal fun ColorsModel.adapt() = BrandColorsBottomSheet.Colors(
    primaryColor,
    secondaryColor,
    defaultColor
)

internal fun BrandColorsBottomSheet.Colors.toModel() = ColorsModel(
    default, primary, secondary
)
