/*
 * Contract for supplying the Material Colors set used for Compose theming.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Colors

interface PaletteProvider {

    fun palette(): Colors
}
