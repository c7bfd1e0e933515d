/*
 * Deferred removal of a PendingRecycledListener from the RecyclerView, run after the recycle
 * callback that posted it.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

internal class PendingRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val owner: PendingRecycledListener
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(owner)
    }
}
