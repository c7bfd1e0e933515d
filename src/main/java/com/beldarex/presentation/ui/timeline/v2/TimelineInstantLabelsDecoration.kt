package com.beldarex.presentation.ui.timeline.v2

import android.graphics.RectF

/**
 * Sets all four edges and returns the same RectF, so the call can be chained without allocating a
 * new one.
 */
private fun RectF.update(left: Float, top: Float, right: Float, bottom: Float) = apply { set(left, top, right, bottom) }
