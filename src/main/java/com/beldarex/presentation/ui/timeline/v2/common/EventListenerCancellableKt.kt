/*
 * Ties Event listeners to a view's window attachment and bundles their cancellation. observe
 * registers while the view is attached, unregisters on detach, and returns a handle that removes
 * both hooks. A list of handles can be cancelled in one call and then emptied.
 */
@file:JvmName("EventListenerCancellableKt")

package com.beldarex.presentation.ui.timeline.v2.common

import android.view.View
import com.beldarex.presentation.ui.base.state.Event

fun MutableList<EventListenerCancellable>.cancel() {
    forEach { it.cancel() }
    // Emptying the list means a second call cancels nothing again, and the list can be reused.
    clear()
}

/**
 * Listens to [event] while this view is attached to a window; the returned handle stops listening.
 */
fun <T : Any> View.observe(event: Event<T>, block: (T) -> Unit): EventListenerCancellable {
    val listener = object : Event.Listener<T> {
        override fun onChanged(value: T) = block(value)
    }
    val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = event.registerListener(listener)

        override fun onViewDetachedFromWindow(view: View) = event.unregisterListener(listener)
    }
    addOnAttachStateChangeListener(attachStateListener)
    // The attach callback only fires on later attaches, so a view that is already attached must
    // register now.
    if (isAttachedToWindow) {
        event.registerListener(listener)
    }
    return EventListenerCancellable {
        // Dropping the attach hook too keeps a later reattach from registering the listener again.
        removeOnAttachStateChangeListener(attachStateListener)
        event.unregisterListener(listener)
    }
}
