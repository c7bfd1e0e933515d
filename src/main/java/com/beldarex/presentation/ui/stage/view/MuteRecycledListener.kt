/*
 * After the tracked holder is recycled, this listener removes the matching MuteChildAttachListener
 * from the RecyclerView and posts its own removal. From then on the row stops receiving mute
 * updates.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class MuteRecycledListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: MuteChildAttachListener,
) : RecyclerView.RecyclerListener {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Every recycled holder is reported, so any holder other than the stored one returns at
        // once.
        if (vh != holder) {
            return
        }

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        // Removing this listener is deferred, so the list is not changed during the ongoing
        // dispatch.
        recyclerView.post(
            MuteRemoveRunnable(
                recyclerView,
                this
            )
        )
    }
}
