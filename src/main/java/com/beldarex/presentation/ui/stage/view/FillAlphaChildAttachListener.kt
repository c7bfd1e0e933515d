/*
 * Subscribes the FillAlphaTintListener to the Int event while its item view is attached to the
 * RecyclerView, and unsubscribes it on detach. While the view is detached, alpha changes are not
 * applied.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class FillAlphaChildAttachListener(
    private val itemView: View,
    private val event: Event<Int>,
    private val eventListener: FillAlphaTintListener
) :
    RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(v: View) {
        // The RecyclerView reports all children here, and only the tracked view counts.
        if (itemView == v) {
            event.registerListener(eventListener)
        }
    }

    override fun onChildViewDetachedFromWindow(v: View) {
        if (itemView == v) {
            event.unregisterListener(eventListener)
        }
    }
}
