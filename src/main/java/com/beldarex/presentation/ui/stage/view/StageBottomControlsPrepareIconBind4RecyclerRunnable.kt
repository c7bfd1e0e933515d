/*
 * Removes the given recycler listener from the RecyclerView when run; that listener's recycle
 * callback posts it.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsPrepareIconBind4RecyclerRunnable(
  private val recyclerView: RecyclerView,
  private val listener: StageBottomControlsPrepareIconBind4Recycler
) : Runnable {
  override fun run() {
    recyclerView.removeRecyclerListener(listener)
  }
}
