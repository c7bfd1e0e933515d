package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.RecyclerListener] implementation that removes the [childAttachListener]
 * from the [recyclerView] if the recycled [viewHolder] is this listener's holder, and
 * then removes itself from the [recyclerView].
 */
class AlignIconRecycledListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val recyclerView : RecyclerView,
    private val childAttachListener: AlignIconChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Called for every recycled holder in the RecyclerView; holders other than this one are
        // ignored.
        if (viewHolder != holder) {
            return
        }

        // After recycling, the item view may be bound to other data, so its attach events must
        // stop toggling the subscription.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener)

        // Detach this recycler listener in a later pass of the message loop.
        recyclerView.post(RemoveRecyclerListenerTask(recyclerView, this))
    }

}
