/*
 * Spacing, corner and icon sizes in dp that the compose components share, such as Buttons.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.ui.unit.dp

object CoreDimensions {

    val smallSpace = 4.dp
    val commonSpace = 8.dp
    val mediumSpace = 16.dp
    val largeSpace = 32.dp

    val bottomSheetCornerRadius = 16.dp

    val iconSize = 24.dp
}
