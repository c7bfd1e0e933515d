/*
 * Declares the callbacks an editor element gets for clicks, drags, scaling, rotation and
 * scrolling, plus the view it wraps. Most callbacks default to doing nothing, so an implementer
 * overrides only the gestures it handles.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.view.MotionEvent
import android.view.View

interface EditorChild {

    val isDraggable: Boolean
    val isChildSelected: Boolean
    val isDoubleClickEnabled: Boolean
    val isRotationEnabled: Boolean
    fun onClicked()
    fun onClicked(x: Float, y: Float) = onClicked()
    fun onDoubleClicked() {}

    /**
     * By default only the new scale and angle are passed on, to onScaled and onRotated; the old
     * values are dropped.
     */
    fun onStickerSizeChanged(
        scaleOld: Float,
        scaleNew: Float,
        degreesOld: Float,
        degreesNew: Float
    ) {
        onScaled(scaleNew)
        onRotated(degreesNew)
    }

    fun onScaling(scale: Float) {}
    fun onScaled(scale: Float) {}

    fun onRotating(degrees: Float) {}
    fun onRotated(degrees: Float) {}

    fun onScrolling() {}
    fun onScrolled() {}
    fun onScrolled(degrees: Float) = onScrolled()

    fun onDragging(event: MotionEvent) {}

    fun onTouchUp() {}

    val view: View

    val rotationDegrees: Float
        get() = 0f

    fun handleDownEvent(x: Float, y: Float): Boolean
}
