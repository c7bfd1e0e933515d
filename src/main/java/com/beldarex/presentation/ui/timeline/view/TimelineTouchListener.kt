/*
 * Contract through which VideoTimelineControlView passes touches, span changes and scroll requests
 * to its owner. Most positions it sends are fractions of the recycler width.
 */
package com.beldarex.presentation.ui.timeline.view

import android.view.MotionEvent

interface TimelineTouchListener {

    fun passTouchToTimeline(scrollX: MotionEvent)
    fun updateRecyclerLimits(minX: Float, maxX: Float, scrolledX: Int, width: Int)
    /**
     * Receives a fraction of the recycler width and returns a fraction to snap to, or null when
     * there is none. The control view applies the snap only within 20 px of the current position.
     */
    fun getClosestBubble(x: Float): Float?
    fun setActiveBubbleRange(bubbleStartX: Float, bubbleEndX: Float, newX: Float?, touchTarget: Target)
    fun onBubbleFinishedTouch()
    fun onSceneControlFinishedTouch()
    fun onZoomFinished()
    fun onBubbleMoved(movedX: MotionEvent)
    fun onDurationTextMoved(newX: Float, durationRange: Float? = null)
    fun checkBubblesTrimLimits(rangeLeftFraction: Float, rangeRightFraction: Float, isTrimmingLeft: Boolean)
    fun onBubbleSelected(
        bubbleView: BaseBubbleLayout,
        event: MotionEvent,
        isBubbleActive: Boolean,
        isLongTouch: Boolean = false
    )

    fun isBubbleActive(): Boolean

    /**
     * Receives the fraction to seek to and the span length as a fraction.
     */
    fun updatePlayerSeek(seekPosition: Float, durationRange: Float)
    fun scrollTimeLineBy(scrollX: Int, isTouchingControls: Boolean = false, smoothScroll: Boolean = false)
    fun updateModel(start: Float, end: Float, isTrimming: Boolean, shouldSeekToStart: Boolean)
    fun toggleBitmapCash(enableCash: Boolean)
}
