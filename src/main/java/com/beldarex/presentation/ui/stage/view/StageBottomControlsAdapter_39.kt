/*
 * When the stored holder is recycled, this listener removes the paired
 * StageBottomControlsAdapter_38 child listener and posts a task that unregisters this recycler
 * listener.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_39(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageBottomControlsAdapter_38,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycling of other holders is ignored, so their subscriptions stay active.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Deferring the removal keeps the listener list unchanged while the RecyclerView is still
        // notifying listeners from it.
        recyclerView.post(
            StageBottomControlsAdapter_39_1(
                recyclerView,
                this
            )
        )
    }
}
