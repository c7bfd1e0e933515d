/*
 * Holds the state of an element being moved: its id, four corner points, center and rotation, all
 * mutable except the point references.
 */
package com.beldarex.presentation.ui.stage.view.editor.grid

import android.graphics.PointF

data class MovingElement(
    var id: Int,
    val topLeft: PointF,
    val topRight: PointF,
    val bottomLeft: PointF,
    val bottomRight: PointF,
    var centerX: Float,
    var centerY: Float,
    var rotation: Float
) {
    companion object {
        /**
         * Builds an empty instance with id -1, zeroed points, Float.MIN_VALUE centers and zero
         * rotation.
         */
        operator fun invoke() = MovingElement(
            id = -1,
            topLeft = PointF(),
            topRight = PointF(),
            bottomLeft = PointF(),
            bottomRight = PointF(),
            centerX = Float.MIN_VALUE,
            centerY = Float.MIN_VALUE,
            rotation = 0F
        )
    }
}
