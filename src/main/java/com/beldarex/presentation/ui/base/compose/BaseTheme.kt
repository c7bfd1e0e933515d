/*
 * Wraps MaterialTheme, taking palette, typography and shapes from the core providers whenever a
 * caller omits them.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

@Composable
fun BaseTheme(
    palette: Colors = CorePaletteProvider.palette(),
    typography: Typography = CoreTypographyProvider.typography(),
    shapes: Shapes = CoreShapesProvider.shapes(),
    content: @Composable () -> Unit
) {
    // Arguments are passed by position as colors, typography, shapes and content, which is
    // MaterialTheme's parameter order.
    MaterialTheme(palette, typography, shapes, content)
}
