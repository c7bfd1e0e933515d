/*
 * Ties a ColorTintListener's subscription to a String event to the attach state of a single item
 * view: registered on attach, unregistered on detach, other children ignored.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * Registers the event listener while the item view is attached.
 */
internal class StaleChildAttachListener(
    private val itemView: View,
    private val event: Event<String>,
    private val eventListener: ColorTintListener
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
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
