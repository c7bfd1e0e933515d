package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * [RecyclerView.OnChildAttachStateChangeListener] implementation that registers
 * the [BackgroundListener] on the [Event] if the [itemView] is attached to the
 * window. Otherwise, [BackgroundListener] is unregistered from the [Event]
 * if the [itemView] is detached from the window.
 */
class BackgroundChildAttachListener(
    private val itemView: View,
    private val event: Event<CompositionLayersUI>,
    private val eventListener: BackgroundListener
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        // Every child of the RecyclerView is reported here, so the identity check confines the
        // subscription to this item view.
        if (itemView == view) {
            event.registerListener(eventListener)
        }
    }

    /**
     * Unsubscribing on detach stops events from reaching a view that is off screen.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        if (itemView == view) {
            event.unregisterListener(eventListener)
        }
    }

}
