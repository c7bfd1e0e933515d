/*
 * Registers the String event listener while the stored item view is attached to its RecyclerView,
 * and unregisters it on detach. The subscription therefore covers only the time the row is
 * visible.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter_30(
    private val itemView: View,
    private val event: Event<String>,
    private val eventListener: StageBottomControlsAdapter_29,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Attach and detach callbacks arrive for every child, so the view is compared against the
        // stored one.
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
