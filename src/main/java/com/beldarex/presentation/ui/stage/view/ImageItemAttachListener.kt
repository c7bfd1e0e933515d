/*
 * On its item view's first attach, finds the parent RecyclerView and adds an
 * ImageItemChildAttachListener for the scale subscription, plus an ImageChildRecycleListener that
 * undoes it on recycle.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class ImageItemAttachListener(
    private val itemView: View,
    private val event: Event<Double>,
    private val eventListener: ImageStickerScaleListener,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Removed first so the wiring happens only once per listener, even if the parent turns out
        // not to be a RecyclerView.
        itemView.removeOnAttachStateChangeListener(this)
        val parent = v.parent
        val recyclerView = parent as? RecyclerView ?: return
        val childAttachStateChangeListener =
            ImageItemChildAttachListener(v, event, eventListener)
        recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.addRecyclerListener(
            ImageChildRecycleListener(viewHolder, recyclerView, childAttachStateChangeListener)
        )
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
