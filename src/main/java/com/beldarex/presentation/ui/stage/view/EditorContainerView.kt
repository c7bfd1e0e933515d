/*
 * A ConstraintLayout for the editor area that calls onSizeChanged after each size change and
 * onClickOutsideOfElements when a gesture no child consumed ends with ACTION_UP.
 */
package com.beldarex.presentation.ui.stage.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class EditorContainerView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    var onClickOutsideOfElements: (() -> Unit)? = null
    var onSizeChanged: (() -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChanged?.invoke()
    }

    // catch background touch event
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onClickOutsideOfElements?.invoke()
        }
        // Returning true, including for ACTION_DOWN, is what makes the rest of the gesture,
        // ACTION_UP among it, get delivered to this view.
        return true
    }
}
