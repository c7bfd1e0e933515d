/*
 * Scroll helpers for RecyclerViews with a LinearLayoutManager: each adds a scroll listener that,
 * once scrolling goes idle, checks whether the last item is visible.
 */
package com.beldarex.presentation.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The sum simplifies to last + 1 == itemCount, so only the last position matters: with 20 items,
 * last 19 gives true. An empty list gives -1 + 1 == 0, also true.
 */
private fun checkIfEndReached(
    manager: LinearLayoutManager,
    completelyEndVisible: Boolean = false,
) = manager.findFirstCompletelyVisibleItemPosition().let { firstVisibleItem ->
    val lastVisibleItem = when (completelyEndVisible) {
        true -> manager.findLastCompletelyVisibleItemPosition()
        else -> manager.findLastVisibleItemPosition()
    }
    (lastVisibleItem - firstVisibleItem + 1) + firstVisibleItem == manager.itemCount
}

fun RecyclerView.onEndScrolled(listener: () -> Unit) {
    // The cast throws if the layout manager is null or not linear, and the manager is captured
    // once here.
    val manager = layoutManager as LinearLayoutManager
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && checkIfEndReached(manager)) {
                listener()
            }
        }
    })
}

fun RecyclerView.onScrolled(listener: (Boolean) -> Unit) {
    val manager = layoutManager as LinearLayoutManager
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Called at every idle state with true or false, requiring the last item to be
                // fully visible.
                listener(checkIfEndReached(manager, completelyEndVisible = true))
            }
        }
    })
}
