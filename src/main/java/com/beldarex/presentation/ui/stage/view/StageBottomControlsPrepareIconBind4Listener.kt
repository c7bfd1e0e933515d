/*
 * Registers the given listener on the event whenever the watched item view attaches to the
 * RecyclerView and unregisters it on detach, so updates arrive only while the item is attached.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsPrepareIconBind4Listener(
  private val itemView: View,
  private val event: Event<*>,
  private val eventListener: StageBottomControlsPrepareIconBind1
) : RecyclerView.OnChildAttachStateChangeListener {
  override fun onChildViewAttachedToWindow(view: View) {
    if (itemView == view) event.registerListener(
      eventListener
    )
  }

  override fun onChildViewDetachedFromWindow(view: View) {
    if (itemView == view) event.unregisterListener(
      eventListener
    )
  }
}
