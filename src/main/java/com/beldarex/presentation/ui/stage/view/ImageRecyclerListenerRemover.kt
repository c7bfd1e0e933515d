/*
 * Runnable posted by ImageChildDetachOnRecycleListener that removes that recycler listener from
 * the RecyclerView outside the recycle callback.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ImageRecyclerListenerRemover(
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.RecyclerListener
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
