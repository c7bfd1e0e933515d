/*
 * Subscribes a StickerTintListener to a MediaScaleType event only while one particular item view
 * is attached, filtering callbacks that the RecyclerView sends for every child.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

/**
 * Registers the event listener while the item view is attached.
 */
internal class BoundChildAttachListener(
    private val itemView: View,
    private val event: Event<MediaScaleType>,
    private val eventListener: StickerTintListener
) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // Compared by reference, as View does not override equals, so callbacks for other children
        // are ignored.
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
