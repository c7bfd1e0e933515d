/*
 * Posted work that removes a FillAlphaRecycledListener from its RecyclerView once the recycle
 * dispatch has finished.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class FillAlphaRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val recycleListener: FillAlphaRecycledListener
) :
    Runnable {

    override fun run() {
        recyclerView.removeRecyclerListener(recycleListener)
    }
}
