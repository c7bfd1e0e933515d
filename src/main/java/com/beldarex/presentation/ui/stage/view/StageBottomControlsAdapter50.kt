/*
 * Ends the StageBottomControlsAdapter49 binding when its holder is recycled, then posts
 * StageBottomControlsAdapter50_1 to remove this listener itself.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter50(
    private val viewHolder: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: StageBottomControlsAdapter49
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Recycler listeners hear about every recycled holder, so anything but the captured one
        // returns early.
        if (viewHolder != holder) return
        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Removal is posted so that the recycler listener set stays unchanged while this callback
        // is still being dispatched.
        recyclerView.post(
            StageBottomControlsAdapter50_1(
                recyclerView,
                this
            )
        )
    }
}
