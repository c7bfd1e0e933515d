/*
 * Undoes an ImageChildAttachListener registration when the watched holder is recycled, then posts
 * an ImageRecyclerListenerRemover to drop this listener after RecyclerView finishes dispatching
 * the recycle callback.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ImageChildDetachOnRecycleListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: ImageChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (viewHolder != holder)
            return

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post(ImageRecyclerListenerRemover(recyclerView, this))
    }
}
