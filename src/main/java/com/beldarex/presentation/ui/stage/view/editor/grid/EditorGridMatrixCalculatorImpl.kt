/*
 * Finds where a rotated view's corners land on screen and builds the matrices used to draw it.
 * calculate reads the view's position, size and rotation. It rotates the four corners around the
 * view's center using a reused Matrix and FloatArray, then copies the results into new PointF
 * objects the caller may keep. transform writes into a matrix the caller passes in and leaves the
 * instance fields untouched. One instance must not run calculate from two threads at once, because
 * every call shares the same buffers.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

private const val POINTS_COUNT = 4
private const val COORDINATES_COUNT = POINTS_COUNT * 2

internal class EditorGridMatrixCalculatorImpl : EditorGridMatrixCalculator {

    private val points = FloatArray(COORDINATES_COUNT + 1)
    private val matrix = Matrix()

    override fun calculate(view: View): EditorGridMatrixCalculator.Calculation {
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        val left = view.x
        val top = view.y
        val right = left + width
        val bottom = top + height
        val centerX = left + width / 2
        val centerY = top + height / 2
        val rotation = view.rotation

        matrix.reset()
        matrix.postRotate(rotation, centerX, centerY)

        // Corners are stored as x,y pairs clockwise from top-left, so indexes 4 and 5 hold
        // bottom-right. Example: a 100 by 50 view at 0,0 rotated 90 turns around 50,25, and
        // top-left maps to 75,-25.
        points[0] = left
        points[1] = top
        points[2] = right
        points[3] = top
        points[4] = right
        points[5] = bottom
        points[6] = left
        points[7] = bottom

        matrix.mapPoints(points)

        val topLeft = PointF(points[0], points[1])
        val topRight = PointF(points[2], points[3])
        val bottomRight = PointF(points[4], points[5])
        val bottomLeft = PointF(points[6], points[7])

        return EditorGridMatrixCalculator.Calculation(
            rotation = rotation,
            centerX = centerX,
            centerY = centerY,
            topLeft = topLeft,
            topRight = topRight,
            bottomLeft = bottomLeft,
            bottomRight = bottomRight,
        )
    }

    override fun transform(view: View, x: Float, y: Float, matrix: Matrix) {
        matrix.reset()
        matrix.setTranslate(x, y)
        // The pivot is the middle of the box placed at x,y, so the content turns in place rather
        // than around x,y. view.width / 2 is integer division, so a width of 101 puts the pivot 50
        // to the right of x.
        matrix.postRotate(view.rotation, x + view.width / 2, y + view.height / 2)
    }
}
