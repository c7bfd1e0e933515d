/*
 * One-shot hook for the first window attach of the watched view. It unregisters itself, finds the
 * parent RecyclerView and installs two listeners there: one tracks child attach state for the
 * attached view, and the other reacts when the given holder is recycled. If the parent is not a
 * RecyclerView, it stops after unregistering.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

// Once attached, ties the event listener to the item's attach state in the parent RecyclerView until the holder is recycled.
class StageBottomControlsAdapter47(
    private val doOnAttachView: View,
    private val bindEvent: Event<*>,
    private val eventListener: StageBottomControlsAdapter37,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View) = Unit

    override fun onViewAttachedToWindow(view: View) {
        // Removed before anything else so that a later reattach cannot install a second pair of
        // RecyclerView listeners.
        doOnAttachView.removeOnAttachStateChangeListener(this)

        val recyclerView = view.parent as? RecyclerView ?: return
        val childAttachStateChangeListener =
            StageBottomControlsAdapter47_1(
                view,
                bindEvent,
                eventListener
            )
        recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener)

        recyclerView.addRecyclerListener(
            StageBottomControlsAdapter47_2(
                viewHolder,
                recyclerView,
                childAttachStateChangeListener
            )
        )
    }
}
