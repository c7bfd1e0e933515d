/*
 * Posted Runnable that removes the given recycler listener from the RecyclerView, deferring it
 * until the current dispatch has finished.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ChildRecycleRemover(
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.RecyclerListener
) : Runnable {
    override fun run() =
        recyclerView.removeRecyclerListener(listener)
}
