/*
 * Records where a touch went down and labels each move TO_LEFT or TO_RIGHT by the sign of the
 * larger displacement axis, also counting double taps from down and up times.
 */
package app.textselect

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.sign

class TouchTracker {
    enum class SwipeDirection {TO_LEFT, TO_RIGHT, NONE}

    var state = SwipeDirection.NONE
    var downX = 0f
    var downY = 0f
    var tapCount = 0
    var lastDownTime = 0L
    var lastUpTime = 0L

    fun track(event: MotionEvent) {
        when (event.action)
        {
            MotionEvent.ACTION_DOWN -> {
                val timeBetweenTaps = event.eventTime - lastUpTime
                val duration = lastUpTime - lastDownTime
                val doubleTapTimeOut = ViewConfiguration.getDoubleTapTimeout()
                // The count becomes 2 only when the gap since the last release and the previous
                // press's length both fit the double-tap timeout and the count was 1, so a third
                // quick tap resets it to 1.
                tapCount = if (timeBetweenTaps <= doubleTapTimeOut &&
                               duration <= doubleTapTimeOut && tapCount == 1
                ) 2 else 1
                lastDownTime = event.eventTime
                downX = event.x
                downY = event.y
                state = SwipeDirection.NONE
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                val dy = event.y - downY
                // The larger axis decides, so vertical drags map as well: dx -3 and dy 10 give
                // TO_RIGHT, upward motion gives TO_LEFT, and no motion gives TO_RIGHT.
                val movementDelta = if (abs(dx) > abs(dy)) dx.sign else dy.sign
                state = if(movementDelta < 0f) SwipeDirection.TO_LEFT else SwipeDirection.TO_RIGHT
            }
            MotionEvent.ACTION_UP -> {
                lastUpTime = event.eventTime
                state = SwipeDirection.NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                // Zeroing the timing and the count makes the next down count as a single tap.
                lastDownTime = 0L
                lastUpTime = 0L
                tapCount = 0
                state = SwipeDirection.NONE
            }
        }
    }
}
