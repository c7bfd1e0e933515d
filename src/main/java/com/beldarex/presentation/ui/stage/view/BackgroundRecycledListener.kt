package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.RecyclerListener] implementation that removes the [childAttachListener]
 * from the [recyclerView] if the recycled [viewHolder] is this listener's holder, and
 * then removes itself from the [recyclerView].
 */
class BackgroundRecycledListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val recyclerView : RecyclerView,
    private val childAttachListener: BackgroundChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Every recycled holder is reported, so other holders return early.
        if (viewHolder != holder) {
            return
        }

        // The recycled item view may be rebound, so its attach callbacks must no longer subscribe
        // this listener.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)

        // Detach this recycler listener in a later pass of the message loop.
        recyclerView.post(RemoveRecyclerListenerTask(recyclerView, this))
    }

}
