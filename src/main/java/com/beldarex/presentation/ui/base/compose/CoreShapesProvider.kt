/*
 * Material Button uses the small shape by default, so buttons come out circular-ended.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.material.Shapes

object CoreShapesProvider : ShapesProvider {

    override fun shapes(): Shapes = Shapes(
        small = CoreShapes.button,
    )
}
