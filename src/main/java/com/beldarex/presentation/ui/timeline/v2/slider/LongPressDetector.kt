/*
 * Detects a long press on a TimelineSliderView by posting a delayed task on ACTION_DOWN and
 * cancelling it when any other action arrives, unless that action is a move that stays near the
 * down point. The callback set by doOnLongPress is one-shot: it is cleared after it fires and on
 * cancel, so it must be set again for each press.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import androidx.compose.ui.unit.dp
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.ViewConfiguration
import kotlin.math.absoluteValue

internal class LongPressDetector(private val view: TimelineSliderView) {

    private var onLongPress: (() -> Unit)? = null

    private var actionDownX = -1f

    private val validOffset = with(view) { 5.dp.toPx() }

    private val task = Runnable {
        onLongPress?.invoke()
        reset()
    }

    private fun reset() {
        onLongPress = null
    }

    fun cancelPendingLongPress() {
        view.removeCallbacks(task)
        reset()
    }

    fun doOnLongPress(onLongPress: (() -> Unit)?) {
        this.onLongPress = onLongPress
    }

    /**
     * Reflects only whether a callback is set, not whether the task is still posted.
     */
    val isPendingEventExists: Boolean get() = onLongPress != null

    fun onTouchEvent(event: MotionEvent) {
        val action = event.action and event.actionMasked
        // For example, with a 15 px tolerance and a down at 100, a move to 110 keeps the press,
        // while a move to 120 cancels it.
        val isMove = action == ACTION_MOVE && (actionDownX - event.x).absoluteValue < validOffset
        when (action) {
            ACTION_DOWN -> {
                actionDownX = event.x
                view.removeCallbacks(task)
                view.postDelayed(task, ViewConfiguration.getLongPressTimeout().toLong())
            }
            else -> if (!isMove) {
                cancelPendingLongPress()
            }
        }
    }
}
