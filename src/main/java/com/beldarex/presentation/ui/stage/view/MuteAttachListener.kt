/*
 * Connects a mute event to one item view only once that view is first attached, because its
 * RecyclerView parent is known only then. On attach it adds a child-attach listener that
 * subscribes the icon listener while the row is on screen, and a recycler listener that removes
 * that wiring when the holder is recycled.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

class MuteAttachListener(
    private val target: View,
    private val event: Event<Boolean>,
    private val eventListener: MuteIconListener,
    private val vh: RecyclerView.ViewHolder,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // This runs only once; removing itself first stops later attaches from stacking more
        // listener pairs on the RecyclerView.
        target.removeOnAttachStateChangeListener(this)
        (view.parent as? RecyclerView)?.apply {
            // If the parent is not a RecyclerView nothing is wired, and with this listener already
            // removed no retry happens.
            val listener = MuteChildAttachListener(
                view,
                event,
                eventListener
            )

            addOnChildAttachStateChangeListener(listener)
            addRecyclerListener(
                MuteRecycledListener(
                    vh,
                    this,
                    listener
                )
            )
        }
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
