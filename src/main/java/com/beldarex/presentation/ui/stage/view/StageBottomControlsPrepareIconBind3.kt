/*
 * Removes a child-attach listener when the RecyclerView recycles the holder it was made for, then
 * posts a runnable that removes this recycler listener afterwards.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsPrepareIconBind3(
  private val vh: RecyclerView.ViewHolder,
  private val recyclerView: RecyclerView,
  private val childAttachStateChangeListener: StageBottomControlsPrepareIconBind2
) : RecyclerView.RecyclerListener {
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    if (vh != holder) return
    recyclerView.removeOnChildAttachStateChangeListener(
      childAttachStateChangeListener
    )
    recyclerView.post(StageBottomControlsPrepareIconBind3Runnable(recyclerView, this))
  }
}
