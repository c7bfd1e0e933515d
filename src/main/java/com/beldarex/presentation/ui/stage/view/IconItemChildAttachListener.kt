/*
 * Registers eventListener on the Boolean event when itemView becomes an attached RecyclerView
 * child and unregisters it when itemView detaches, so the icon only gets enabled-state changes
 * while it is on screen; callbacks for other children change nothing.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class IconItemChildAttachListener(
    private val itemView: View,
    private val event: Event<Boolean>,
    private val eventListener: IconEnabledListener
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
