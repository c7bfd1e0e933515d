/*
 * When the stored holder is recycled, this listener removes the matching
 * StageBottomControlsAdapter_30 child listener and posts a task that unregisters this recycler
 * listener.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_31(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageBottomControlsAdapter_30,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycling of any other holder is ignored, so the other rows keep their listeners.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // The removal is deferred so the RecyclerView's listener list is not changed inside its
        // own callback.
        recyclerView.post(
            StageBottomControlsAdapter_31_1(
                recyclerView,
                this
            )
        )
    }
}
