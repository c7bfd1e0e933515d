/*
 * When the watched holder is recycled, stops the ItemChildAttachListener from hearing child attach
 * changes and queues removal of this recycler listener.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ChildRecycleListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: ItemChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Registered on the whole RecyclerView, so it hears every recycled holder; only the same
        // instance passed in counts.
        if (vh != holder)
            return

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post(ChildRecycleRemover(recyclerView, this))
    }
}
