/*
 * Runs after the posting recycle callback returns and drops FillAlphaLaidOutRecycledListener from
 * the RecyclerView.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class FillAlphaLaidOutRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val recycleListener: FillAlphaLaidOutRecycledListener
) :
    Runnable {

    override fun run() {
        recyclerView.removeRecyclerListener(recycleListener)
    }
}
