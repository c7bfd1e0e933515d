/*
 * Declares how a view's geometry is computed: calculate reports its rotated corners, centre and
 * rotation, and transform fills a matrix that places the view at a given position.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

interface EditorGridMatrixCalculator {

    fun calculate(view: View): Calculation

    fun transform(view: View, x: Float, y: Float, matrix: Matrix)

    data class Calculation(
        val rotation: Float,
        val centerX: Float,
        val centerY: Float,
        val topLeft: PointF,
        val topRight: PointF,
        val bottomLeft: PointF,
        val bottomRight: PointF
    )
}
