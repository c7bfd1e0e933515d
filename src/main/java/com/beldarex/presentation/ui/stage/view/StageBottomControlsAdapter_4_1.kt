/*
 * Ties an Int event subscription to the stored item view. The listener is registered when that
 * view attaches to the RecyclerView and unregistered when it detaches, so it only hears events
 * while the row is visible.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter_4_1(
    private val itemView: View,
    private val event: Event<Int>,
    private val eventListener: StageBottomControlsAdapter_12,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // The RecyclerView reports every child, so views other than the stored item view are
        // skipped.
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
