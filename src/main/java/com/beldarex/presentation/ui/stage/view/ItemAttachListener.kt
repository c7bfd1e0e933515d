/*
 * On the item view's first attach, hooks an ItemChildAttachListener onto the parent RecyclerView
 * to manage the StickerScaleListener subscription, plus a ChildRecycleListener that unhooks it
 * when the holder is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class ItemAttachListener(
    private val itemView: View,
    private val event: Event,
    private val eventListener: StickerScaleListener,
    private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Self-removal comes first, so this runs once; if the parent is not a RecyclerView nothing
        // is wired.
        itemView.removeOnAttachStateChangeListener(this)
        val parent = v.parent
        val recyclerView = parent as? RecyclerView ?: return
        val childAttachStateChangeListener =
            ItemChildAttachListener(v, event, eventListener)
        recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.addRecyclerListener(
            ChildRecycleListener(
                vh,
                recyclerView,
                childAttachStateChangeListener
            )
        )
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
