/*
 * Recycler listener created by ImageItemAttachListener: when its holder is recycled it removes the
 * ImageItemChildAttachListener and posts an ImageChildRecycleRemover to unregister itself.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ImageChildRecycleListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: ImageItemChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // If any other holder is recycled, both listeners stay in place.
        if (vh != holder) {
            return
        }
        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post(ImageChildRecycleRemover(recyclerView, this))
    }
}
