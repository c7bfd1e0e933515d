package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * [RecyclerView.OnChildAttachStateChangeListener] implementation that registers
 * the [AlignIconListener] on the [Event] if the [itemView] is attached to the
 * window. Otherwise, [AlignIconListener] is unregistered from the [Event]
 * if the [itemView] is detached from the window.
 */
class AlignIconChildAttachListener(
    private val itemView: View,
    private val event: Event<String>,
    private val eventListener: AlignIconListener
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        // The RecyclerView reports every child, so only the matching item view toggles the
        // subscription.
        if (itemView == view) {
            event.registerListener(eventListener)
        }
    }

    /**
     * Unregistering on detach keeps the event from updating an off-screen view.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        if (itemView == view) {
            event.unregisterListener(eventListener)
        }
    }

}
