/*
 * A ConstraintLayout for an editor item that reports, through two optional callbacks, its own size
 * changes and taps that reach its background. onTouchEvent returns true for every event, so the
 * view claims any gesture its children leave unconsumed. When such a gesture ends with ACTION_UP
 * it calls onClickOutsideOfElements. The class is open for subclasses.
 */
package com.beldarex.presentation.ui.stage.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

open class EditorContainerItemView(context: Context, attrs: AttributeSet? = null) :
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
        // Only the release triggers the callback, once per gesture. Movement is not checked, so a
        // drag that ends over the background also counts.
        if (event.action == MotionEvent.ACTION_UP) {
            onClickOutsideOfElements?.invoke()
        }
        return true
    }
}
