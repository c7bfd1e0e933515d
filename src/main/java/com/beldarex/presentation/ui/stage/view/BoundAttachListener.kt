/*
 * Once the host view first reaches a window, finds its parent RecyclerView and installs a
 * BoundChildAttachListener, which ties the tint listener to the item's attach state, plus a
 * BoundRecycledListener that removes that wiring when this holder is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType

/**
 * Registers a listener on lifecycle of child view.
 */
internal class BoundAttachListener(
    private val hostView: View,
    private val event: Event<MediaScaleType>,
    private val eventListener: StickerTintListener,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Detaches itself from hostView before wiring, so later attaches of hostView do not add a
        // second pair of listeners.
        hostView.removeOnAttachStateChangeListener(this)

        (view.parent as? RecyclerView)?.let { recyclerView ->
            val listener = BoundChildAttachListener(view, event, eventListener)
            recyclerView.addOnChildAttachStateChangeListener(listener)
            recyclerView.addRecyclerListener(
                BoundRecycledListener(
                    viewHolder,
                    recyclerView,
                    listener
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        // no-op
    }
}
