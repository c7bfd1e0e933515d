/*
 * When the holder it was built for is recycled, drops the DetachedChildAttachListener immediately
 * and posts a DetachedRemoveRunnable so this listener is removed after the current recycle
 * dispatch finishes.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

internal class DetachedRecycledListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: DetachedChildAttachListener
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (viewHolder != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post(
            DetachedRemoveRunnable(
                recyclerView,
                this
            )
        )
    }
}
