/*
 * Unhooks a StageChildAttachListener from the RecyclerView when the one holder given at
 * construction is recycled; recycling of any other holder is ignored.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ChildDetachOnRecycleListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (vh != holder)
            return

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Posted, so the recycler listener list is not changed while RecyclerView is still
        // dispatching onViewRecycled.
        recyclerView.post(RecyclerListenerRemover(recyclerView, this))
    }
}
