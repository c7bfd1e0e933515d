/*
 * When run, this task removes the given StageBottomControlsAdapter_4_2 recycler listener from its
 * RecyclerView.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_4_2_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_4_2,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
