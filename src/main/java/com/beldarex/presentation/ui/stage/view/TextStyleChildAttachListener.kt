/*
 * Keeps a TextStyleScaleListener subscribed to the scale event only while the given item view is
 * attached as a RecyclerView child; attach changes of other children are ignored.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class TextStyleChildAttachListener(
    private val itemView: View,
    private val event: Event<Double>,
    private val eventListener: TextStyleScaleListener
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
