package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.state.Event

/**
 * A [View.OnAttachStateChangeListener] implementation that subscribes/unsubscribes
 * an [AlignIconListener] to the [Event] when this listener's [target] view is
 * attached to and detached from a [RecyclerView]. Once the [target] is attached
 * to the window, this implementation also attaches a [RecyclerView.RecyclerListener]
 * to the parent recycler view to track subsequent view recycles. When the
 * [viewHolder] is recycled, the child attach listener is removed and the recycler
 * listener removes itself from the recycler view listeners list.
 */
class AlignIconAttachListener(
    private val target: View,
    private val event: Event<String>,
    private val eventListener: AlignIconListener,
    private val viewHolder: RecyclerView.ViewHolder
) : View.OnAttachStateChangeListener {

    /**
     * Self-removal first makes this one-shot, so repeated attaches cannot stack duplicate child or
     * recycler listeners.
     */
    override fun onViewAttachedToWindow(view: View) {
        target.removeOnAttachStateChangeListener(this)
        val parent = view.parent
        // Only a direct RecyclerView parent is handled; any other parent leaves the icon listener
        // unsubscribed.
        if (parent is RecyclerView) {
            val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(child: View) {
                    // Compares against the attached view itself rather than the target, and the
                    // check is needed because every child of the parent passes through here.
                    if (view == child) {
                        event.registerListener(eventListener)
                    }
                }

                // Detach unregisters so that an off-screen row is not updated while it is not
                // shown.
                override fun onChildViewDetachedFromWindow(child: View) {
                    if (view == child) {
                        event.unregisterListener(eventListener)
                    }
                }

            }

            parent.addOnChildAttachStateChangeListener(attachListener)
            parent.addRecyclerListener(object : RecyclerView.RecyclerListener {
                override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                    // All holders of the parent are reported here, so only this listener's holder
                    // triggers cleanup.
                    if (viewHolder != holder) {
                        return
                    }
                    parent.removeOnChildAttachStateChangeListener(attachListener)
                    // Posted rather than removed directly, to avoid changing the recycler listener
                    // list while RecyclerView may be dispatching to it.
                    parent.post(RemoveRecyclerListenerTask(parent, this))
                }
            })
        }
    }

    /**
     * Left empty on purpose; unsubscription relies on the child detach callback.
     */
    override fun onViewDetachedFromWindow(view: View) {}

}
