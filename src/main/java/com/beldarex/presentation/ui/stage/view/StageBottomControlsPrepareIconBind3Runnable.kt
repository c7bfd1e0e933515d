/*
 * Removes the given recycler listener from the RecyclerView when run; the recycle callback posts
 * it.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsPrepareIconBind3Runnable(
  private val recyclerView: RecyclerView,
  private val listener: StageBottomControlsPrepareIconBind3
) : Runnable {
  override fun run() {
    recyclerView.removeRecyclerListener(listener)
  }
}
