package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Implementation of [GestureDetector.OnGestureListener] and [GestureDetector.OnDoubleTapListener]
 * that only mandates the implementation of actions for single tap, double tap and long-press.
 */
abstract class GestureListenerBase : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * These overrides are final, so subclasses supply only tap and long-press handling.
     */
    final override fun onDoubleTapEvent(event: MotionEvent) = true

    /**
     * GestureDetector delivers the rest of a gesture, including taps and long presses, only when
     * onDown returns true.
     */
    final override fun onDown(event: MotionEvent) = true

    final override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = true

    final override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = true

    final override fun onShowPress(event: MotionEvent) {}

    final override fun onSingleTapUp(event: MotionEvent) = true
}
