/*
 * Handles recycling of the stored holder by removing its paired child-attach listener from the
 * RecyclerView. It also posts a lambda that unregisters this recycler listener.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_3(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageBottomControlsAdapter_2,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Holders other than the one this was created for are not touched.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Posted so the listener list is not changed while recycle callbacks are still being
        // delivered.
        recyclerView.post {
            recyclerView.removeRecyclerListener(this)
        }
    }
}
