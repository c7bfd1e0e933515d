/*
 * One-shot scroll listener: when the recycler view reaches the idle state, it calls
 * setPlaybackResumed(false) on the timeline and removes itself, so it reacts once per
 * registration.
 */
package com.beldarex.presentation.ui.timeline.v2

import androidx.recyclerview.widget.RecyclerView

class TimelineViewScrollStateListener(
    private val recyclerView: RecyclerView,
    private val timelineView: TimelineView
) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            timelineView.setPlaybackResumed(false)
            this.recyclerView.removeOnScrollListener(this)
        }
    }

    /**
     * Scroll offsets are not used; only the change to idle matters.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }
}
