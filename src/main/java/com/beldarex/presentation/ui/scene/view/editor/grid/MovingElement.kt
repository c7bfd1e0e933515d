/*
 * A mutable snapshot of a moved element, keyed by id: its four corner points, centre and rotation.
 */
package com.beldarex.presentation.ui.scene.view.editor.grid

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

    /**
     * Empty, but it gives a target for extension functions on MovingElement.Companion.
     */
    companion object
}
