/*
 * Builds the app theme by looking up palette, typography and shapes providers in the global Koin
 * container, falling back to the core providers when none is registered, then passes all three to
 * BaseTheme.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import org.koin.core.context.GlobalContext

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Remembered without keys, so each lookup runs once while this call stays in the composition,
    // and a provider registered later is not picked up until it re-enters.
    val palette = remember {
        (GlobalContext.get().getOrNull<PaletteProvider>() as PaletteProvider?)
            ?.palette() ?: CorePaletteProvider.palette()
    }
    val typography = remember {
        (GlobalContext.get().getOrNull<TypographyProvider>() as TypographyProvider?)
            ?.typography()
            ?: CoreTypographyProvider.typography()
    }
    val shapes = remember {
        (GlobalContext.get().getOrNull<ShapesProvider>() as ShapesProvider?)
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
