/*
 * Contract for supplying the Material Shapes set used for Compose theming.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Shapes

interface ShapesProvider {
    fun shapes(): Shapes
}
