/*
 * Cleans up after the tracked holder is recycled. It removes the paired child-attach listener from
 * the RecyclerView and then posts a task that removes this recycler listener as well.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class MuteLaidOutRecycledListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: MuteLaidOutChildAttachListener,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycler listeners hear about every holder, so only the holder this was built for
        // triggers cleanup.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Removal is posted so the RecyclerView's listener list is not changed while it is still
        // notifying listeners from it.
        recyclerView.post(
            MuteLaidOutRemoveRunnable(
                recyclerView,
                this
            )
        )
    }
}
