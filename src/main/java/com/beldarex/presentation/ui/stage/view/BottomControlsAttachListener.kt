/*
 * Registers a bottom-controls listener on a Boolean Event and records it in the shared SparseArray
 * under eventKey only while a view is attached to a window.
 */
package com.beldarex.presentation.ui.stage.view

import android.util.SparseArray
import android.view.View

import com.beldarex.presentation.ui.base.state.Event

class BottomControlsAttachListener(
    private val listeners: SparseArray<Event.Listener<Boolean>>,
    private val eventKey: Int,
    private val listener: BottomControlsBindListener,
    private val event: Event<Boolean>,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        listeners.put(eventKey, listener)
        event.registerListener(listener)
    }

    /**
     * Detaching reverses the attach steps: unregister first, then drop the map entry.
     */
    override fun onViewDetachedFromWindow(v: View) {
        event.unregisterListener(listener)
        listeners.remove(eventKey)
    }
}
