/*
 * Waits for the watched view's first attach, then removes itself. If the attached view's parent is
 * a RecyclerView, it adds a child-attach listener that ties the event listener to the item's
 * attach state. It also adds a recycler listener that removes the child-attach listener once the
 * holder is recycled. If there is no RecyclerView parent, nothing is added.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsPrepareIconBind4(
  private val doOnAttach: View,
  private val bindEvent: Event<*>,
  private val eventListener: StageBottomControlsPrepareIconBind1,
  private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(view: View) {
    doOnAttach.removeOnAttachStateChangeListener(this)

    (view.parent as? RecyclerView)?.let { recyclerView ->
      val childAttachStateChangeListener = StageBottomControlsPrepareIconBind4Listener(
        view,
        bindEvent,
        eventListener
      )
      recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener)

      recyclerView.addRecyclerListener(
        StageBottomControlsPrepareIconBind4Recycler(
          vh,
          recyclerView,
          childAttachStateChangeListener
        )
      )
    }
  }

  override fun onViewDetachedFromWindow(view: View) {}
}
