/*
 * Cleans up a ScaleChildAttachListener once vh is recycled: it removes that listener from
 * recyclerView, then posts its own removal so the recycler listener list isn't changed during
 * dispatch.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ScaleRecyclerListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: ScaleChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (vh != holder) return

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post { recyclerView.removeRecyclerListener(this) }
    }
}
