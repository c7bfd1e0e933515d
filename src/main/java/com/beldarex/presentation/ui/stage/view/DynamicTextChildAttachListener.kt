/*
 * Registers eventListener on the Double event while itemView is an attached RecyclerView child and
 * unregisters it when that view detaches; the equality check makes callbacks for any other child
 * do nothing.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class DynamicTextChildAttachListener(
    private val itemView: View,
    private val event: Event<Double>,
    private val eventListener: DynamicTextListener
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
