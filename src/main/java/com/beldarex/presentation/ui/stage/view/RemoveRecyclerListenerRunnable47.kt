/*
 * Runs after RecycleListener47's recycle callback returns and removes that listener from the
 * RecyclerView.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class RemoveRecyclerListenerRunnable47(
    private val recyclerView: RecyclerView,
    private val recycleListener: RecycleListener47
) :
    Runnable {

    override fun run() {
        recyclerView.removeRecyclerListener(recycleListener)
    }
}
