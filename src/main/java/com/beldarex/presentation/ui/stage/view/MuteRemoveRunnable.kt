/*
 * When run, this task removes the given MuteRecycledListener from its RecyclerView, after the
 * recycle callback that posted it has returned.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class MuteRemoveRunnable(
    private val recyclerView: RecyclerView,
    private val listener: MuteRecycledListener,
) : Runnable {
    override fun run() {
        recyclerView.removeRecyclerListener(listener)
    }
}
