package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Removes the recycler listener after the current dispatch, since it cannot safely remove itself
 * inline.
 */
class StageBottomControlsAdapter_36_2_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_36_2,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
