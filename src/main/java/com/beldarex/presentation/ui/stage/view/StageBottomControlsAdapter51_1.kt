/*
 * Registers the tint listener on the string event each time this row's item view attaches to the
 * RecyclerView and unregisters it on detach; callbacks for other children fail the equality check.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class StageBottomControlsAdapter51_1(
    private val itemView: View,
    private val bindEvent: Event<String>,
    private val eventListener: StageBottomControlsAdapter48
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) {
        if (itemView == view) bindEvent.unregisterListener(eventListener)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (itemView == view) bindEvent.registerListener(eventListener)
    }
}
