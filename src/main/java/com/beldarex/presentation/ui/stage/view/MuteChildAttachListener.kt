/*
 * Ties a Boolean event subscription to one item view's attach state inside a RecyclerView. The
 * icon listener is registered when that view attaches and unregistered when it detaches, so
 * updates reach only a row that is on screen.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class MuteChildAttachListener(
    private val itemView: View,
    private val event: Event<Boolean>,
    private val eventListener: MuteIconListener,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // The RecyclerView reports every child, so views other than the stored item view are
        // ignored.
        if (itemView == view) {
            event.registerListener(eventListener)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (itemView == view) {
            event.unregisterListener(eventListener)
        }
    }
}
