package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class RecycleListener44(
    private val vh: RecyclerView.e0_2,
    private val recyclerView: RecyclerView,
    private val childAttachListener: ChildAttachListener44
) :
    RecyclerView.w_2 {

    /**
     * Recycler listeners see every recycled holder; only vh tears down the wiring.
     */
    override fun onViewRecycled(holder: RecyclerView.e0_2) {
        if (vh != holder) return
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)
        // Removal is posted instead of done directly, since this runs inside the RecyclerView's
        // own recycler-listener dispatch.
        recyclerView.post(RemoveRecyclerListenerRunnable44(recyclerView, this))
    }
}
