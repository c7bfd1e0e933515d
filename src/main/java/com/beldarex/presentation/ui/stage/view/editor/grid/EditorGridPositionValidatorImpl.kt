/*
 * Moves a dragged view's top-left position onto a grid item. For a GridLine it changes only the
 * axis across the line, and the line's reached flags choose which rotated corner to align. For a
 * GridCenter it centers the view on each reached axis. To align a corner, it places the view at
 * the line, rotates the four corners around the view's center with a reused Matrix, and offsets
 * the result by the distance between the line and that corner. The returned PointF is one shared
 * field, so callers must copy it before calling again.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

internal class EditorGridPositionValidatorImpl : EditorGridPositionValidator {

    private val points = FloatArray(9)
    private val matrix = Matrix()
    private val point = PointF()

    override fun validate(
        view: View,
        x: Float,
        y: Float,
        item: GridItem
    ): PointF {
        // Axes the item does not affect keep the incoming x or y.
        point.set(x, y)

        when (item) {
            is GridLine -> {
                when (item.direction) {
                    // A horizontal line sets y and a vertical line sets x. When no corner flag is
                    // set, the value passes through unchanged.
                    GridDirection.HORIZONTAL -> point.y = validateY(view, x, y, item)
                    GridDirection.VERTICAL -> point.x = validateX(view, x, y, item)
                }
            }
            is GridCenter -> {
                point.x = validateX(view, x, item)
                point.y = validateY(view, y, item)
            }
        }

        return point
    }

    private fun validateX(view: View, x: Float, y: Float, gridLine: GridLine): Float {
        return when {
            // The flags are checked in this order, so if several are set, the first match wins.
            gridLine.isReachedTopLeft -> validateTopLeftX(view, gridLine.coordinate, y)
            gridLine.isReachedTopRight -> validateTopRightX(view, gridLine.coordinate, y)
            gridLine.isReachedBottomLeft -> validateBottomLeftX(view, gridLine.coordinate, y)
            gridLine.isReachedBottomRight -> validateBottomRightX(view, gridLine.coordinate, y)
            else -> x
        }
    }

    private fun validateY(view: View, x: Float, y: Float, gridLine: GridLine): Float {
        return when {
            gridLine.isReachedTopLeft -> validateTopLeftY(view, x, gridLine.coordinate)
            gridLine.isReachedTopRight -> validateTopRightY(view, x, gridLine.coordinate)
            gridLine.isReachedBottomLeft -> validateBottomLeftY(view, x, gridLine.coordinate)
            gridLine.isReachedBottomRight -> validateBottomRightY(view, x, gridLine.coordinate)
            else -> y
        }
    }

    private fun validateX(view: View, x: Float, gridCenter: GridCenter): Float {
        // view.width / 2 is integer division. Example: a 101-wide view centered on 300 gets x 250.
        return if (gridCenter.isReachedX) gridCenter.coordinateX - view.width / 2 else x
    }

    private fun validateY(view: View, y: Float, gridCenter: GridCenter): Float {
        return if (gridCenter.isReachedY) gridCenter.coordinateY - view.height / 2 else y
    }

    private fun validateTopLeftX(view: View, x: Float, y: Float): Float {
        // Even indexes in the corner buffer are x values and odd ones are y, in the order
        // top-left, top-right, bottom-right, bottom-left.
        return validate(view, x, y, x, 0)
    }

    private fun validateTopRightX(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, x, 2)
    }

    private fun validateBottomRightX(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, x, 4)
    }

    private fun validateBottomLeftX(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, x, 6)
    }

    private fun validateTopLeftY(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, y, 1)
    }

    private fun validateTopRightY(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, y, 3)
    }

    private fun validateBottomRightY(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, y, 5)
    }

    private fun validateBottomLeftY(view: View, x: Float, y: Float): Float {
        return validate(view, x, y, y, 7)
    }

    private fun validate(view: View, x: Float, y: Float, coordinate: Float, index: Int): Float {
        val width = view.width.toFloat()
        val height = view.height.toFloat()
        // Every caller passes the line coordinate as both the position and coordinate, so left or
        // top starts on the line.
        val left = x
        val top = y
        val right = left + width
        val bottom = top + height
        val rotation = view.rotation

        matrix.reset()
        matrix.postRotate(rotation, left + width / 2, top + height / 2)

        points[0] = left
        points[1] = top
        points[2] = right
        points[3] = top
        points[4] = right
        points[5] = bottom
        points[6] = left
        points[7] = bottom

        // Example: rotation 0, width 100, a vertical line at 50 with top-right reached. The corner
        // maps to x 150, and the result is 50 - 150 + 50 = -50, which puts the right edge on 50.
        matrix.mapPoints(points)

        // Shifts the coordinate by the offset between it and the rotated corner
        return coordinate - points[index] + coordinate
    }
}
