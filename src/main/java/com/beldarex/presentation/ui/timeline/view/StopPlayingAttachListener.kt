/*
 * Ties a StopPlayingListener to a view's window attachment. On attach it stores the listener under
 * eventKey and registers it on the event. On detach it unregisters it, then removes the key.
 */
package com.beldarex.presentation.ui.timeline.view

import android.util.SparseArray
import android.view.View
import com.beldarex.presentation.ui.base.state.Event

internal class StopPlayingAttachListener(
    private val listeners: SparseArray<Any>,
    private val eventKey: Int,
    private val listener: StopPlayingListener,
    private val event: Event<Unit>
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        listeners.put(eventKey, listener)
        event.registerListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        event.unregisterListener(listener)
        listeners.remove(eventKey)
    }
}
