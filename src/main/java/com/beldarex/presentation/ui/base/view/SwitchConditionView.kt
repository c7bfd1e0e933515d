/*
 * Switch row that can always be turned off by touch but can be turned on only when
 * conditionChecker returns true. When a touch to turn it on is refused, onConditionInvalid is
 * called once, as the finger lifts.
 */
package com.beldarex.presentation.ui.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class SwitchConditionView(
    context: Context, attrs: AttributeSet?
) : SwitchView(context, attrs) {

    var conditionChecker: (() -> Boolean)? = null

    var onConditionInvalid: (() -> Unit)? = null

    // Child views never get touches; this view decides whether the switch may change.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An unset conditionChecker counts as false, so a switch that is off and has no checker
        // can never be turned on by touch.
        val isCheckedOrValid = isChecked || conditionChecker?.invoke() == true
        return when {
            isCheckedOrValid -> super.onTouchEvent(event)
            // The whole refused gesture is consumed, and onConditionInvalid fires once on the lift
            // rather than for every move event.
            event.action == MotionEvent.ACTION_UP -> {
                onConditionInvalid?.invoke()
                true
            }
            else -> true
        }
    }
}
