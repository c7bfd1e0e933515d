/*
 * When run, this task unregisters the given StageBottomControlsAdapter_32_2 recycler listener from
 * its RecyclerView, after the recycle callback that posted it has finished.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_32_2_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_32_2,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
