/*
 * Removes the QueuedRecycledListener from its RecyclerView once the posted message runs.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

internal class QueuedRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val owner: QueuedRecycledListener
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(owner)
    }
}
