/*
 * Lets a pinch gesture on the thumbnails RecyclerView report a zoom factor without stealing
 * ordinary scrolls. Each touch event goes to a ScaleGestureDetector, and this class is that
 * detector's listener. Until a pinch begins, onInterceptTouchEvent returns false, so the
 * RecyclerView keeps scrolling. Once onScaleBegin succeeds, shouldIntercept makes the RecyclerView
 * send later events to onTouchEvent. The factor builds up across the gesture and returns to 1 when
 * it ends.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.scale

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnailsView
import kotlin.ranges.coerceIn

class TimelineScaleItemTouchListener(
    private val view: TimelineThumbnailsView
) : RecyclerView.OnItemTouchListener,
    ScaleGestureDetector.OnScaleGestureListener {

    /**
     * The default callbacks allow scaling and do nothing else, so the listener works before any
     * setter is called.
     */
    private var onScaleBegin: () -> Boolean = { true }
    private var onScale: (Float) -> Boolean = { true }
    private var onScaleEnd: () -> Unit = {}

    /**
     * Quick scale (double-tap then drag) is off, so only a two-finger pinch starts scaling.
     */
    private val scaleGestureDetector = ScaleGestureDetector(view.context, this)
        .apply { isQuickScaleEnabled = false }

    private var isEnabled: Boolean = true
    private var shouldIntercept = false
    private var scaleFactor = 1f

    // Set when a child asks its parents not to intercept touch events; reset on the next
    // down, up or cancel event.
    private var disallowInterceptTouchEvent = false

    fun setOnScaleBegin(onScaleBegin: () -> Boolean) {
        this.onScaleBegin = onScaleBegin
    }

    fun setOnScale(onScale: (Float) -> Boolean) {
        this.onScale = onScale
    }

    fun setOnScaleEnd(onScaleEnd: () -> Unit) {
        this.onScaleEnd = onScaleEnd
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
        // Throws IllegalArgumentException if this listener is attached to any RecyclerView other
        // than the one it was built with.
        require(view == recyclerView)
        if (!isEnabled) {
            return false
        }
        if (disallowInterceptTouchEvent) {
            when (event.actionMasked) {
                // A new down starts a fresh gesture, so the flag is cleared and the event still
                // reaches the detector below.
                MotionEvent.ACTION_DOWN -> {
                    disallowInterceptTouchEvent = false
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    disallowInterceptTouchEvent = false
                    return false
                }
                else -> return false
            }
        }
        // The detector must see the events before interception so that it can notice a pinch
        // starting.
        scaleGestureDetector.onTouchEvent(event)
        return shouldIntercept
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        disallowInterceptTouchEvent = disallowIntercept
    }

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
        scaleGestureDetector.onTouchEvent(event)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // The factor is cumulative for the gesture: frames of 1.1 and 1.2 give 1.32, and that
        // total is what the callback receives.
        scaleFactor *= detector.scaleFactor
        scaleFactor = scaleFactor.coerceIn(.01f, 5f)
        val result = onScale(scaleFactor)
        // Forces the item decorations to redraw at the new scale.
        view.invalidateItemDecorations()
        return result
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // Scaling is refused when there are no children or when the callback declines. Ancestors
        // are asked not to intercept, so a parent cannot take the pinch away.
        val canScaleBegin = view.childCount > 0 && onScaleBegin()
        shouldIntercept = canScaleBegin
        if (canScaleBegin) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return canScaleBegin
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        // Clearing both lets the next gesture start from 1 without intercepting.
        shouldIntercept = false
        scaleFactor = 1f
        onScaleEnd()
    }
}
