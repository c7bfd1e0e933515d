/*
 * Same attach-gated subscription for an ImageStickerModelListener: registered to the event when
 * its item view attaches to the RecyclerView, unregistered on detach; attach changes of other
 * children are ignored.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class ImageStickerModelItemChildAttachListener(
    private val itemView: View,
    private val event: Event<Double>,
    private val eventListener: ImageStickerModelListener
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
