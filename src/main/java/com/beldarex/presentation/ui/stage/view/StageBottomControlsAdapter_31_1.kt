/*
 * When run, this task unregisters the given StageBottomControlsAdapter_31 recycler listener from
 * its RecyclerView, after the recycle callback that posted it.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_31_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_31,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
