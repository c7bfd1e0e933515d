/*
 * When run, this task unregisters the given StageBottomControlsAdapter_39 recycler listener from
 * its RecyclerView, after the recycle callback that posted it.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsAdapter_39_1(
    private val recyclerView: RecyclerView,
    private val listener: StageBottomControlsAdapter_39,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
