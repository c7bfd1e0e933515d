/*
 * Auto-scrolls the parent BRollListView while an item is dragged near its top or bottom edge.
 * smoothScrolling picks a direction and a distance of at most one row, then the runnable scrolls
 * the list by a delta on each animation frame until that distance is covered. When a step ends in
 * drag mode the last stored touch Y is evaluated again, so scrolling goes on while the finger
 * stays at an edge.
 */
package com.beldarex.presentation.ui.broll.utils

import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.getParentView
import com.beldarex.presentation.ui.broll.widget.BRollListView
import kotlin.math.abs

class BRollSmoothScroller<T>(
    private val owner: T,
    private val childrenLayoutCalculator: BRollChildrenLayoutCalculator
) where T : View, T : BRollSmoothScroller.BRollSmoothScrolling {

    private val smoothScrollGap = owner.resources.getDimensionPixelOffset(R.dimen.bRollSmoothScrollerGap)
    private val listView: BRollListView get() = owner.getParentView() as BRollListView
    /**
     * Largest scroll offset: how far the owner's height exceeds the list's viewport.
     */
    private val parentMaxScrollY: Int get() = owner.height - listView.height
    private val parentMinScrollY = 0
    private val parentScrollY: Int get() = listView.scrollY
    /**
     * One row, child height plus margin; with 280 and 20 a full step covers 300 px.
     */
    private val smoothScrollOffset: Int get() = childrenLayoutCalculator.childHeight + childrenLayoutCalculator.childMargin

    var draggingEventY: Int? = null
        set(value) {
            // Stored relative to the list's current scroll, so Y 900 at scrollY 600 is kept as
            // 300.
            field = value?.minus(parentScrollY)
        }

    private var smoothScrollDelta = 0
    private var smoothScrollFrom = 0
    private var smoothScrollTo = 0
    /**
     * Set while a step animates; further requests are ignored until it ends or cancel clears it.
     */
    private var isScrollToPosition = false

    private val smoothScrollingRunnable = object : Runnable {
        override fun run() {
            val step = minOf(abs(smoothScrollDelta), smoothScrollTo - smoothScrollFrom)
            listView.scrollTo(if (smoothScrollDelta < 0) -step else step)
            owner.onSmoothScrolling()
            // Progress is tracked as an absolute distance so that upward scrolls (negative delta)
            // also end. The last frame is cut short so that the step never passes its target.
            smoothScrollFrom += step
            if (smoothScrollFrom < smoothScrollTo) {
                owner.postOnAnimation(this)
            } else {
                isScrollToPosition = false
                if (owner.isDragMode) {
                    draggingEventY?.let { smoothScrolling(it) }
                }
            }
        }
    }

    fun cancel() {
        owner.removeCallbacks(smoothScrollingRunnable)
        isScrollToPosition = false
    }

    fun scrollToPosition(position: Int) {
        // A position of -1 is ignored.
        if (position == -1) return

        listView.scrollToPosition(position)
    }

    fun smoothScrolling() {
        draggingEventY?.let { smoothScrolling(it) }
    }

    fun smoothScrolling(motionEventY: Int) {
        val smoothScrollY = when {
            // Within smoothScrollGap of the top: scroll up one row, or only what remains to 0,
            // e.g. 120 px at scrollY 120.
            motionEventY <= smoothScrollGap -> {
                if (parentScrollY == parentMinScrollY) return

                val smoothScrollY = if ((parentScrollY - smoothScrollOffset) < parentMinScrollY) {
                    parentScrollY
                } else {
                    smoothScrollOffset
                }

                -smoothScrollY
            }
            // In the middle zone any running step is stopped.
            motionEventY + smoothScrollGap <= listView.height -> {
                if (isScrollToPosition) cancel()
                return
            }
            else -> {
                if (parentScrollY >= parentMaxScrollY) return

                // Near the bottom the step is clamped to the maximum, e.g. 150 px when scrollY is
                // 850 and the maximum is 1000.
                if (parentScrollY + smoothScrollOffset > parentMaxScrollY) {
                    parentMaxScrollY - parentScrollY
                } else {
                    smoothScrollOffset
                }
            }
        }

        if (isScrollToPosition) return

        isScrollToPosition = true
        // The step is split into 15 per-frame deltas. For a 300 px row the delta is 20 px. A
        // distance under 15 px is covered in a single frame.
        smoothScrollDelta = if (abs(smoothScrollY) < 15) smoothScrollY else smoothScrollY / 15
        smoothScrollFrom = 0
        smoothScrollTo = abs(smoothScrollY)

        owner.postOnAnimation(smoothScrollingRunnable)
    }

    interface BRollSmoothScrolling {
        fun onSmoothScrolling()
        val isDragMode: Boolean
    }
}
