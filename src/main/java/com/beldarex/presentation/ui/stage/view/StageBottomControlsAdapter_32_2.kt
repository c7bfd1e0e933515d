/*
 * On recycling of the stored holder, this listener removes the paired
 * StageBottomControlsAdapter_32_1 from the RecyclerView and posts a task that unregisters this
 * recycler listener.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_32_2(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageBottomControlsAdapter_32_1,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Other holders being recycled leave this wiring in place.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // The removal is posted so the listener list is not changed while recycle callbacks are
        // still running.
        recyclerView.post(
            StageBottomControlsAdapter_32_2_1(
                recyclerView,
                this
            )
        )
    }
}
