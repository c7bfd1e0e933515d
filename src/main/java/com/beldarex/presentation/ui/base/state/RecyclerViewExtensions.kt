@file:JvmName("RecyclerViewXKt")

package com.beldarex.presentation.ui.base.state

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls RecyclerView so that the view defined by given [position] was placed in the center of it.
 *
 * @param position position of the view to be located in the center
 */
fun RecyclerView.smoothScrollToCenter(
    position: Int,
    animate: Boolean = true,
    onScrolled: () -> Unit = { }
) {
    // Deferred to the next animation frame so the scroll starts after pending layout work.
    postOnAnimation {
        // Invalid position passed in
        if (position < 0) {
            // A negative position starts no scroll, but the callback still runs so callers are not
            // left waiting.
            onScrolled()
            return@postOnAnimation
        }
        val centerSmoothScroller =
            CenterSmoothScroller(position, animate, this, onScrolled, context)
        // With no layout manager nothing scrolls and onScrolled is never called.
        layoutManager?.startSmoothScroll(centerSmoothScroller)
    }
}
