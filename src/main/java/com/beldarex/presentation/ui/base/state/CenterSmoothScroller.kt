package com.beldarex.presentation.ui.base.state

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * This is an extended [LinearSmoothScroller] that can scroll recycler view
 * with centering the view that is defined by [position] in it
 *
 * @param position position of the view that is supposed to be
 *                 located in the center
 */
class CenterSmoothScroller(
    private val position: Int,
    private val animate: Boolean,
    private val recyclerView: RecyclerView,
    private val onScrolled: () -> Unit,
    context: Context
) : LinearSmoothScroller(context) {

    init {
        setTargetPosition(position)
    }

    /**
     * Provides center-aligning offset for the view located at given [position] in recycler view
     */
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Difference between box centre and view centre; box 0..1000 and view 100..300 give 500 -
        // 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        // Duration in milliseconds; 1 makes the final settle effectively instant when animation is
        // off.
        return if (animate) 100 else 1
    }

    /**
     * Runs on completion and on interruption alike, so onScrolled fires either way.
     */
    override fun onStop() {
        super.onStop()
        // Deliver the callback on the next animation frame
        recyclerView.postOnAnimation { onScrolled() }
    }
}
