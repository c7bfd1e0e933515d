/*
 * Runs from the RecyclerView's message queue to remove the recycler listener after its recycle
 * callback has returned.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter51_2_1(
    private val recyclerView: RecyclerView,
    private val owner: StageBottomControlsAdapter51_2
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(owner)
    }
}
