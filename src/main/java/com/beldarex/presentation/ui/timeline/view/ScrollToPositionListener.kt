/*
 * Scrolls the timeline to an absolute progress value in milliseconds, with no trim-start offset.
 * It scrolls the thumbnail strip by the pixel gap to the target.
 */
package com.beldarex.presentation.ui.timeline.view

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.util.views.findById

internal class ScrollToPositionListener(private val layout: VideoTimelineLayout) :
    Event.Listener<Int> {
    override fun onChanged(value: Int) {
        if (layout.isScrollReady) {
            // Example: value 4000 ms and videoDuration 10 s give 0.4; with max width 1000 and
            // scrolledX 300 the scroll is 100 px, and a zero gap skips scrolling.
            val progressRatio = value / layout.videoDuration / 1000f
            val thumbScrollX =
                (progressRatio * (layout.findById(R.id.thumbs_recycler_view) as ThumbsRecyclerView).getMaxWidth() -
                    (layout.findById(R.id.thumbs_recycler_view) as ThumbsRecyclerView).scrolledX).toInt()
            if (thumbScrollX != 0) {
                layout.scrollTimeLineBy(thumbScrollX)
            }
        }
    }
}
