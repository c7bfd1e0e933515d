/*
 * Computes a view's rotated outline and builds drawing matrices from the view's size, position and
 * rotation.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

class EditorGridMatrixCalculatorImpl : EditorGridMatrixCalculator {

    private val matrix = Matrix()
    /**
     * A reused buffer that holds four x, y pairs, clockwise from top-left; mapPoints rotates all
     * of them in place.
     */
    private val points = FloatArray(9)

    override fun calculate(view: View): EditorGridMatrixCalculator.Calculation {
        val viewWidth = view.width.toFloat()
        val viewHeight = view.height.toFloat()

        val left = view.x
        val top = view.y
        val right = left + viewWidth
        val bottom = top + viewHeight
        // For example, a view 200 wide at x 100 has centerX 200, and the corners rotate by
        // view.rotation degrees around that point.
        val centerX = left + viewWidth * 0.5F
        val centerY = top + viewHeight * 0.5F

        val rotation = view.rotation
        matrix.apply {
            reset()
            postRotate(rotation, centerX, centerY)
        }

        points.let {
            it[0] = left
            it[1] = top

            it[2] = right
            it[3] = top

            it[4] = right
            it[5] = bottom

            it[6] = left
            it[7] = bottom
        }

        matrix.mapPoints(points)

        val topLeft = PointF(points[0], points[1])
        val topRight = PointF(points[2], points[3])
        // Bottom-left comes from indices 6 and 7, not 4 and 5, because the corners were stored
        // clockwise.
        val bottomLeft = PointF(points[6], points[7])
        val bottomRight = PointF(points[4], points[5])

        return EditorGridMatrixCalculator.Calculation(
            rotation = rotation,
            centerX = centerX,
            centerY = centerY,
            topLeft = topLeft,
            topRight = topRight,
            bottomLeft = bottomLeft,
            bottomRight = bottomRight
        )
    }

    /**
     * Translates to (x, y), then rotates around the centre at that position. The half sizes use
     * integer division, so a width of 101 adds 50.
     */
    override fun transform(view: View, x: Float, y: Float, matrix: Matrix) {
        matrix.reset()
        matrix.setTranslate(x, y)

        val centerX = x + view.width / 2
        val centerY = y + view.height / 2

        matrix.postRotate(view.rotation, centerX, centerY)
    }

}
