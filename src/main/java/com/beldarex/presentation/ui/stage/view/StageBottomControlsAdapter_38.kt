/*
 * Registers the event listener while the stored item view is attached to its RecyclerView, and
 * unregisters it on detach. The String subscription therefore lasts only while the row is shown.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter_38(
    private val itemView: View,
    private val event: Event<String>,
    private val eventListener: StageBottomControlsAdapter_52,
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Every child's attach state is reported, so only the stored view is acted upon.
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
