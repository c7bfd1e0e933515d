package com.beldarex.presentation.ui.timeline

import android.view.MotionEvent

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sin

class TouchHelper {
    companion object {
        /**
         * Returns -1 when fewer than two pointers are down. Otherwise it returns the straight-line
         * distance between pointers 0 and 1. A zero vertical delta returns the horizontal distance
         * directly.
         */
        fun calculatePinchZoomDistance(event: MotionEvent): Float {
            if (event.pointerCount < 2) {
                return -1f
            }

            val firstFingerDeltaY = abs(event.getY(1) - event.getY(0))
            val firstFingerDeltaX = abs(event.getX(1) - event.getX(0))
            if (firstFingerDeltaY == 0f) {
                return firstFingerDeltaX
            }
            // For dy=3, dx=4, alpha=atan(0.75) and 3/sin(alpha)=5.
            val alpha: Float = atan((firstFingerDeltaY / firstFingerDeltaX).toDouble()).toFloat()
            return firstFingerDeltaY / sin(alpha.toDouble()).toFloat()
        }
    }

}
