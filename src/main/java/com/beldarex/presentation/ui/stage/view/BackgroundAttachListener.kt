package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * A [View.OnAttachStateChangeListener] implementation that subscribes/unsubscribes
 * the [eventListener] to an [Event] when this listener's [target] view is
 * attached to and detached from a [RecyclerView]. Once the [target] is attached
 * to the window, this implementation also attaches a [RecyclerView.RecyclerListener]
 * to the parent recycler view to track subsequent view recycles. When the
 * [viewHolder] is recycled, the child attach listener is removed and the recycler
 * listener removes itself from the recycler view listeners list.
 */
class BackgroundAttachListener(
    private val target: View,
    private val event: Event<CompositionLayersUI>,
    private val eventListener: BackgroundListener,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    /**
     * Removing itself first keeps this a one-time setup even if the target is attached again.
     */
    override fun onViewAttachedToWindow(view: View) {
        target.removeOnAttachStateChangeListener(this)
        val parent = view.parent
        // Without a RecyclerView parent the background listener is never registered.
        if (parent is RecyclerView) {
            val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(child: View) {
                    // Matching on the attached view is required because the parent reports attach
                    // events for all its children.
                    if (view == child) {
                        event.registerListener(eventListener)
                    }
                }

                // Unregisters while off screen so the event does not update an unseen row.
                override fun onChildViewDetachedFromWindow(child: View) {
                    if (view == child) {
                        event.unregisterListener(eventListener)
                    }
                }

            }

            parent.addOnChildAttachStateChangeListener(attachListener)
            parent.addRecyclerListener(object : RecyclerView.RecyclerListener {
                override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                    // The callback fires for every recycled holder in the parent, so only this
                    // holder triggers cleanup.
                    if (viewHolder != holder) {
                        return
                    }
                    parent.removeOnChildAttachStateChangeListener(attachListener)
                    // The removal is deferred because the recycler listener list may be in
                    // dispatch during this callback.
                    parent.post(RemoveRecyclerListenerTask(parent, this))
                }
            })
        }
    }

    /**
     * Empty by design; the child attach listener handles unsubscribing.
     */
    override fun onViewDetachedFromWindow(view: View) {}

}
