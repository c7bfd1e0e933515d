package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

/**
 * [Runnable] implementation that removes a [RecyclerView.RecyclerListener] from
 * the [recyclerView]'s recycler listeners list.
 */
class RemoveRecyclerListenerTask(
    private val recyclerView: RecyclerView,
    private val owner: RecyclerView.RecyclerListener
) : Runnable {

    override fun run() {
        // Run through post so removal happens outside the RecyclerView's own listener dispatch.
        recyclerView.removeRecyclerListener(owner)
    }

}
