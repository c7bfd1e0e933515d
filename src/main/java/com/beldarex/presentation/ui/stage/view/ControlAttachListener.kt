package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * A [View.OnAttachStateChangeListener] implementation that subscribes/unsubscribes
 * an [eventListener] to the [event] when this listener's [target] view is
 * attached to and detached from a [RecyclerView]. Once the [target] is attached
 * to the window, this implementation also attaches a [RecyclerView.RecyclerListener]
 * to the parent recycler view to track subsequent view recycles. When the
 * [viewHolder] is recycled, the child attach listener is removed and the recycler
 * listener removes itself from the recycler view listeners list.
 */
class ControlAttachListener(
    private val target: View,
    private val event: Event<Any>,
    private val eventListener: Event.Listener<Any>,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    /**
     * Runs once only, since it removes itself first; a later re-attach of the target will not add
     * a second set of recycler listeners.
     */
    override fun onViewAttachedToWindow(view: View) {
        target.removeOnAttachStateChangeListener(this)
        val parent = view.parent
        // If the view's parent is not a RecyclerView, nothing is registered and the event listener
        // is never subscribed.
        if (parent is RecyclerView) {
            val attachListener = ControlChildAttachListener(view, event, eventListener)
            parent.addOnChildAttachStateChangeListener(attachListener)
            parent.addRecyclerListener(object : RecyclerView.RecyclerListener {
                override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                    // The recycler listener sees every recycled holder of the parent, so it reacts
                    // only to its own.
                    if (viewHolder != holder) {
                        return
                    }
                    parent.removeOnChildAttachStateChangeListener(attachListener)
                    // Removal is posted because the RecyclerView may still be iterating its
                    // recycler listeners during this callback.
                    parent.post(RemoveRecyclerListenerTask(parent, this))
                }
            })
        }
    }

    /**
     * Intentionally empty; unsubscription happens through the child attach listener instead.
     */
    override fun onViewDetachedFromWindow(view: View) {}

}
