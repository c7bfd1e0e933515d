package com.beldarex.presentation.ui.timeline.view

import android.graphics.RectF

/**
 * Hit test with a tolerance: the rectangle grows by offset on every side, and the edges count as
 * inside.
 */
private fun RectF.include(x: Float, offset: Float, y: Float): Boolean {
    val leftEdge = left - offset
    val rightEdge = right + offset
    if (x in leftEdge..rightEdge) {
        val topEdge = top - offset
        val bottomEdge = bottom + offset
        if (y in topEdge..bottomEdge) {
            return true
        }
    }
    return false
}

/**
 * Moves the rectangle horizontally so that left equals x, keeping its width; top and bottom stay
 * the same.
 */
private fun RectF.updateX(x: Float) {
    val width = width()
    left = x
    right = x + width
}
