/*
 * Contract for finding where a view's rotated corners and center lie, and for building the matrix
 * that draws content at a chosen offset with the view's rotation.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

interface EditorGridMatrixCalculator {

    fun calculate(view: View) : Calculation

    fun transform(view: View, x: Float, y: Float, matrix: Matrix)

    data class Calculation(
        val rotation: Float,
        val centerX: Float,
        val centerY: Float,
        val topLeft: PointF,
        val topRight: PointF,
        val bottomLeft: PointF,
        val bottomRight: PointF,
    )
}
