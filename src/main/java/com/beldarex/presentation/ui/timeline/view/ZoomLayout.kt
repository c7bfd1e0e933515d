/*
 * Takes every touch on the timeline area and routes it by gesture. Two-finger pinches zoom the
 * strip. Touches on a bubble go to the bubble container, and the bubble can be dragged after a 500
 * ms long press. Everything else goes to the trim controls. Flags set on ACTION_DOWN decide where
 * later MOVE and UP events go, and nothing is routed until init supplies a listener.
 */
package com.beldarex.presentation.ui.timeline.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.beldarex.presentation.ui.timeline.TouchHelper
import kotlin.math.abs

class ZoomLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Posts and cancels the long-press check on the main thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    // Fires after a long press on a bubble and hands the last touch to the bubble container
    private val checkForLongTouch = Runnable {
        // Acts only if the touch is still on the container; a move of more than 10 px clears that
        // flag, so a drag before the timeout never becomes a long press.
        if (isTouchingBubbleContainer) {
            isLongTouchEnabled = true
            lastTouchEvent?.let { event ->
                zoomListener?.beginBubbleTouch(event)
            }
        }
    }
    private var zoomListener: ZoomListener? = null
    /**
     * Two-finger distance at the start of the pinch, passed with every move to zoomTimeline.
     */
    private var pinchZoomDistance = -1f
    private var isInPinchMode = false
    private var isLongTouchEnabled = true
    private var isTouchingBubbleContainer: Boolean = false
    private var isTouchingBubble: Boolean = false
    private var touchedX = 0f
    private var lastTouchEvent: MotionEvent? = null
    private var isTouchEnabled: Boolean = true

    interface ZoomListener {
        fun startZooming(enableCash: Boolean)
        fun zoomTimeline(event: MotionEvent, zoomDistance: Float)
        fun passTouchToControls(event: MotionEvent)
        fun isTouchingBubble(x: Float): Boolean
        fun passTouchToBubbleContainer(event: MotionEvent)
        fun setControlsScroll(event: MotionEvent)
        fun beginBubbleTouch(event: MotionEvent)
        fun finishZooming()
    }

    /**
     * Marks the touch as on the bubble container when its y lies within a BubbleContainerView
     * child, then asks the listener whether x hits a bubble.
     */
    private fun getTouchTarget(event: MotionEvent) {
        isTouchingBubbleContainer = false
        for (view in children) {
            if (view is BubbleContainerView && view.run { y <= event.y && event.y <= y + measuredHeight }) {
                isTouchingBubbleContainer = true
                isTouchingBubble = zoomListener?.isTouchingBubble(event.x) ?: continue
            }
        }
    }

    /**
     * Keeps a copy, because the framework may reuse the original event, and recycles the previous
     * copy.
     */
    private fun storeLastTouchEvent(event: MotionEvent) {
        lastTouchEvent?.recycle()
        lastTouchEvent = MotionEvent.obtain(event)
    }

    /**
     * Taking every touch here lets onTouchEvent decide which child sees it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // With touch disabled, every event is consumed and dropped.
        if (!isTouchEnabled) {
            return true
        }

        if (event == null) {
            return super.onTouchEvent(event)
        }

        return when (event.action and event.actionMasked) {
            // A new gesture cancels any pending long press and resets the flags. The controls
            // always get the down event, and the container also gets it when a bubble is hit.
            MotionEvent.ACTION_DOWN -> {
                mainHandler.removeCallbacks(checkForLongTouch)
                isInPinchMode = false
                touchedX = event.x
                isTouchingBubble = false
                isLongTouchEnabled = false

                getTouchTarget(event)

                storeLastTouchEvent(event)

                zoomListener?.passTouchToControls(event)

                if (isTouchingBubbleContainer && zoomListener != null && isTouchingBubble) {
                    zoomListener?.passTouchToBubbleContainer(event)
                    mainHandler.postDelayed(checkForLongTouch, 500L)
                }

                true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Pinch mode needs exactly two pointers and a distance other than -1.
                isInPinchMode = event.pointerCount == 2
                if (!isInPinchMode) {
                    return true
                }

                pinchZoomDistance = TouchHelper.calculatePinchZoomDistance(event)
                isInPinchMode = pinchZoomDistance != -1f

                if (isInPinchMode) {
                    zoomListener?.startZooming(true)
                }

                true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isInPinchMode) {
                    zoomListener?.zoomTimeline(event, pinchZoomDistance)
                    return true
                }
                storeLastTouchEvent(event)
                if (isTouchingBubbleContainer) {
                    // After a long press the bubble is dragged; before one, moving more than 10 px
                    // sideways hands the gesture to the controls as a scroll.
                    if (isLongTouchEnabled) {
                        zoomListener?.passTouchToBubbleContainer(event)
                    } else if (abs(event.x - touchedX) > 10f) {
                        isTouchingBubble = false
                        isTouchingBubbleContainer = false
                        zoomListener?.setControlsScroll(event)
                    }
                } else {
                    zoomListener?.passTouchToControls(event)
                }

                true
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Sends the up or cancel to whichever part handled the gesture, with a pinch
                // taking priority.
                mainHandler.removeCallbacks(checkForLongTouch)
                when {
                    isInPinchMode -> zoomListener?.finishZooming()
                    isTouchingBubbleContainer -> zoomListener?.passTouchToBubbleContainer(event)
                    else -> zoomListener?.passTouchToControls(event)
                }
                true
            }

            else -> super.onTouchEvent(event)
        }
    }

    fun resetListener() {
        this.zoomListener = null
    }

    fun init(zoomListener: ZoomListener) {
        this.zoomListener = zoomListener
    }

    fun setTouchEnabled(isTouchEnabled: Boolean) {
        this.isTouchEnabled = isTouchEnabled
    }
}
