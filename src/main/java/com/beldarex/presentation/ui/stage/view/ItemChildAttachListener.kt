/*
 * Registers the StickerScaleListener on the event when this item view attaches as a RecyclerView
 * child and unregisters it on detach, so only the visible row receives scale updates.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class ItemChildAttachListener(
    private val itemView: View,
    private val event: Event,
    private val eventListener: StickerScaleListener
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(v: View) {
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
