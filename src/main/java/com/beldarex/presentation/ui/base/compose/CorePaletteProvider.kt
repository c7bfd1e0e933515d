/*
 * Gives the theme its colors; lightColors() with no arguments yields Material's default light
 * palette.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Colors
import androidx.compose.material.lightColors

object CorePaletteProvider : PaletteProvider {

    override fun palette(): Colors = lightPalette()

    fun lightPalette(): Colors = lightColors(

    )

}
