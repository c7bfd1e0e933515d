/*
 * Wires a fill-alpha tint listener into a RecyclerView item. On the first window attach it
 * installs a FillAlphaChildAttachListener, which registers and unregisters the tint listener as
 * the item attaches and detaches. It also installs a FillAlphaRecycledListener that removes both
 * hooks once the holder is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

// Once attached, ties the event listener to the item's attach state in its parent RecyclerView
class FillAlphaAttachListener(
    private val itemView: View,
    private val event: Event<Int>,
    private val eventListener: FillAlphaTintListener,
    private val vh: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // This listener removes itself first, so the setup runs only once. If the view's parent is
        // not a RecyclerView, nothing is installed.
        itemView.removeOnAttachStateChangeListener(this)
        (v.parent as? RecyclerView)?.let {
            val childAttachListener = FillAlphaChildAttachListener(v, event, eventListener)
            it.addOnChildAttachStateChangeListener(childAttachListener)
            // The recycled listener holds this exact child-attach instance so it can remove it
            // later.
            it.addRecyclerListener(FillAlphaRecycledListener(vh, it, childAttachListener))
        }
    }

    /**
     * Detach needs no work here because the child-attach listener handles unregistering.
     */
    override fun onViewDetachedFromWindow(v: View) {}
}
