/*
 * Subscribes the String event listener while the stored item view is attached to the RecyclerView,
 * and unsubscribes it when that view detaches, so off-screen rows get no updates.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter_32_1(
    private val itemView: View,
    private val event: Event<String>,
    private val eventListener: StageBottomControlsAdapter_29,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // The RecyclerView reports all children, so only the stored item view passes this check.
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
