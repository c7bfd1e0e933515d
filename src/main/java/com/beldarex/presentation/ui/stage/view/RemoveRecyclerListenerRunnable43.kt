package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class RemoveRecyclerListenerRunnable43(
    private val recyclerView: RecyclerView,
    private val recycleListener: RecycleListener43
) :
    Runnable {

    /**
     * Runs after the recycle callback returns, detaching the recycler listener that posted it.
     */
    override fun run() {
        recyclerView.removeRecyclerListener(recycleListener)
    }
}
