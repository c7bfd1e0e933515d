/*
 * Reports, each time a scroll comes to rest, whether the list's end came into view during it.
 * onScrolled latches isEndOfScreenReached once the end is seen. onScrollStateChanged passes the
 * latched value to scrollListener on the return to idle, then clears it. End detection only runs
 * after the caller sets isFullDataLoaded; until then every report is false.
 */
package com.beldarex.presentation.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

open class ScrollDataEventListener(
    private val scrollListener: (isEndOfScreenReached: Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * The last scroll state seen. Idle is 0, so a value above 0 means a drag or fling came before
     * the current change.
     */
    private var scrollState = 0
    private var isEndOfScreenReached: Boolean = false

    var isFullDataLoaded: Boolean = false
    /**
     * A reused buffer, sized to the span count, for the staggered layout's per-span positions.
     */
    private var stagerredPositions: IntArray? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Fires only on a move into idle from a moving state, so repeated idle notifications
        // produce no extra reports.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState > 0) {
            scrollListener(isEndOfScreenReached)
            isEndOfScreenReached = false
        }
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Once the flag is true, checks stop until the next idle report resets it.
        if (!isEndOfScreenReached) {
            isEndOfScreenReached = checkIfEndReached(recyclerView)
        }
    }

    /**
     * visibleItemCount + first equals last + 1, so this is true exactly when the last visible
     * position is the final index; e.g. first 7, last 9 and total 10 give 3 + 7 = 10.
     */
    private fun calculateIfReachedEnd(totalItemCount: Int, firstVisiblePosition: Int, lastVisiblePosition: Int): Boolean {
        val visibleItemCount = (lastVisiblePosition - firstVisiblePosition) + 1
        return visibleItemCount + firstVisiblePosition == totalItemCount
    }

    private fun checkIfEndReached(recyclerView: RecyclerView): Boolean {
        return if (!isFullDataLoaded) {
            false
        } else {
            // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
            // it and would otherwise match the linear branch.
            when (val layoutManager = recyclerView.layoutManager) {
                is StaggeredGridLayoutManager -> {
                    checkIfEndReachedOnStaggeredManager(layoutManager)
                }
                is GridLayoutManager -> {
                    checkIfEndReachedOnGridManager(layoutManager)
                }
                is LinearLayoutManager -> {
                    checkIfEndReachedOnLinearManager(layoutManager)
                }
                else -> throw IllegalArgumentException("No way to verify if end reached")
            }
        }
    }

    private fun checkIfEndReachedOnStaggeredManager(layoutManager: StaggeredGridLayoutManager): Boolean {
        val positions = stagerredPositions
                ?: IntArray(layoutManager.spanCount).also {
                    stagerredPositions = it
                }
        layoutManager.findFirstVisibleItemPositions(positions)
        // The minimum is read before the same array is refilled with last positions. An empty
        // array, with zero spans, falls back to 0.
        val firstVisibleItemPosition = positions.minOrNull() ?: 0
        layoutManager.findLastVisibleItemPositions(positions)
        val lastVisibleItemPosition = positions.maxOrNull() ?: 0
        return calculateIfReachedEnd(layoutManager.itemCount, firstVisibleItemPosition, lastVisibleItemPosition)
    }

    private fun checkIfEndReachedOnGridManager(layoutManager: GridLayoutManager): Boolean {
        // The end counts as reached when the last fully visible item is in the same row as the
        // final item; e.g. with 3 columns and 8 items, position 6 is in row 6 / 3 = 2 and (8 - 1)
        // / 3 = 2, so the result is true.
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val amountOfColumns = layoutManager.spanCount
        // compare rows of the last visible item and of the last item
        return lastVisiblePosition / amountOfColumns == (layoutManager.itemCount - 1) / amountOfColumns
    }

    private fun checkIfEndReachedOnLinearManager(layoutManager: LinearLayoutManager): Boolean {
        // Only fully visible items count, so a partly shown last item is not treated as the end.
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        return calculateIfReachedEnd(layoutManager.itemCount, firstVisiblePosition, lastVisiblePosition)
    }
}
