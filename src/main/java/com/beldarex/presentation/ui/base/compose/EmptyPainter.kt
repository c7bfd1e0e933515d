/*
 * Painter that draws nothing and has no intrinsic size; GlideImage uses it when no placeholder is
 * given.
 */
package com.beldarex.presentation.ui.base.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal object EmptyPainter : Painter() {
    override val intrinsicSize = Size.Unspecified

    override fun DrawScope.onDraw() {}
}
