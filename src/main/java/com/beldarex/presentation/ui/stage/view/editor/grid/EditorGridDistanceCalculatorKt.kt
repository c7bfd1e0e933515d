/*
 * Measures how close a moving element is to a grid item. For a line, it uses the gap along one
 * axis between the line and one chosen corner of the element. For a center, it uses the
 * straight-line gap between the two centers. A line with no reached corner scores Float.MAX_VALUE,
 * the largest value either function can return.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

private fun distanceX(point: PointF, coordinate: Float): Float = abs(point.x - coordinate)

private fun distanceY(point: PointF, coordinate: Float): Float = abs(point.y - coordinate)

internal fun distance(line: GridLine, element: MovingElement): Float {
    // Takes the first corner whose reached flag is set, checked from top-left to bottom-right.
    // Both direction branches use the same order.
    val points = when (line.direction) {
        GridDirection.HORIZONTAL -> when {
            line.isReachedTopLeft -> element.topLeft
            line.isReachedTopRight -> element.topRight
            line.isReachedBottomLeft -> element.bottomLeft
            line.isReachedBottomRight -> element.bottomRight
            else -> null
        }
        GridDirection.VERTICAL -> when {
            line.isReachedTopLeft -> element.topLeft
            line.isReachedTopRight -> element.topRight
            line.isReachedBottomLeft -> element.bottomLeft
            line.isReachedBottomRight -> element.bottomRight
            else -> null
        }
    }
    return points?.let {
        when (line.direction) {
            // A horizontal line has a fixed y, so only the vertical gap counts. For example, a
            // corner at y 120 and a line at 100 give 20.
            GridDirection.HORIZONTAL -> distanceY(
                it,
                line.coordinate
            )
            GridDirection.VERTICAL -> distanceX(
                it,
                line.coordinate
            )
        }
    } ?: Float.MAX_VALUE
}

internal fun distance(center: GridCenter, element: MovingElement): Float {
    // This is the Euclidean distance. For example, centers 3 apart in x and 4 apart in y give 5.
    return abs(
        sqrt(
            (center.coordinateX - element.centerX).pow(2)
                    + (center.coordinateY - element.centerY).pow(2)
        )
    )
}
