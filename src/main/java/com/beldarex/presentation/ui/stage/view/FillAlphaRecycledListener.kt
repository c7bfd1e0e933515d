/*
 * Cleans up after a recycled item. It detaches the FillAlphaChildAttachListener, then schedules
 * removal of this recycler listener itself.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class FillAlphaRecycledListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachListener: FillAlphaChildAttachListener
) :
    RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Every recycled holder reaches this callback, and only the tracked one triggers cleanup.
        if (vh != holder) return
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)
        // The removal is deferred with post so that the listener list is left untouched during the
        // current dispatch.
        recyclerView.post(FillAlphaRemoveRunnable(recyclerView, this))
    }
}
