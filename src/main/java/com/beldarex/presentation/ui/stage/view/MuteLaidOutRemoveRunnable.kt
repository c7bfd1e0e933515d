/*
 * When run, this task unregisters the given MuteLaidOutRecycledListener from its RecyclerView,
 * after the recycling callback has returned.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class MuteLaidOutRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val listener: MuteLaidOutRecycledListener,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
