/*
 * Runnable posted by ChildDetachOnRecycleListener that removes it from the RecyclerView's recycler
 * listeners after the recycle callback returns.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class RecyclerListenerRemover(
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.RecyclerListener
) : Runnable {
    override fun run() =
        recyclerView.removeRecyclerListener(listener)
}
