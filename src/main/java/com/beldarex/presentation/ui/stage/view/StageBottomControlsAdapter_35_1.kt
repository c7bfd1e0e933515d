package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Deferred removal of the recycler listener, run after the current recycled-callback dispatch
 * ends.
 */
class StageBottomControlsAdapter_35_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_35,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
