/*
 * When the watched holder is recycled, removes its child-attach listener so later attaches no
 * longer register the event listener, then posts the removal of this recycler listener itself.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class StageBottomControlsPrepareIconBind4Recycler(
  private val vh: RecyclerView.ViewHolder,
  private val recyclerView: RecyclerView,
  private val childAttachStateChangeListener: StageBottomControlsPrepareIconBind4Listener
) : RecyclerView.RecyclerListener {
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    if (vh != holder) return
    recyclerView.removeOnChildAttachStateChangeListener(
      childAttachStateChangeListener
    )
    recyclerView.post(StageBottomControlsPrepareIconBind4RecyclerRunnable(recyclerView, this))
  }
}
