package com.beldarex.presentation.ui.base.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import dy.b_2

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val palette = remember {
        (b_2.a().a.d.c(null, PaletteProvider::class, null) as PaletteProvider?)
            ?.palette() ?: CorePaletteProvider.palette()
    }
    val typography = remember {
        (b_2.a().a.d.c(null, TypographyProvider::class, null) as TypographyProvider?)
            ?.typography()
            ?: CoreTypographyProvider.typography()
    }
    val shapes = remember {
        (b_2.a().a.d.c(null, ShapesProvider::class, null) as ShapesProvider?)
            ?.shapes()
            ?: CoreShapesProvider.shapes()
    }

    BaseTheme(
        palette = palette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
