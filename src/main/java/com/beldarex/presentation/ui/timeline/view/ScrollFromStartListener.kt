/*
 * Scrolls the timeline to a progress value in milliseconds counted from the trim start. It
 * converts the value to a pixel target on the thumbnail strip and scrolls by the gap to the
 * current offset.
 */
package com.beldarex.presentation.ui.timeline.view

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.util.views.findById

internal class ScrollFromStartListener(private val layout: VideoTimelineLayout) :
    Event.Listener<Int> {
    override fun onChanged(value: Int) {
        if (layout.isScrollReady) {
            // Example: startTime 2 s, value 1500 ms and videoDuration 10 s give (2000 + 1500) / 10
            // / 1000 = 0.35 of the strip; with max width 2000 and scrolledX 500 the timeline
            // scrolls by 200.
            val progressRatio =
                ((layout.startTime * 1000f) + value) / layout.videoDuration / 1000f
            val thumbScrollX =
                (progressRatio * (layout.findById(R.id.thumbs_recycler_view) as ThumbsRecyclerView).getMaxWidth() -
                    (layout.findById(R.id.thumbs_recycler_view) as ThumbsRecyclerView).scrolledX).toInt()
            if (thumbScrollX != 0) {
                layout.scrollTimeLineBy(thumbScrollX)
            }
        }
    }
}
