package com.beldarex.presentation.ui.base.state

import android.util.SparseArray
import android.view.View
import com.beldarex.presentation.R

/**
 * Delivers this event's values to action while view is attached to a window. The listener is kept
 * in the view's event-binder tag under the event, so binding the same event again replaces it.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Event<T>.bind(view: View, action: (T) -> Unit) {
    val listeners = view.getTag(R.id.viewEventBinder) as? SparseArray<Any> ?: SparseArray()
    val key = hashCode()
    (listeners[key] as? Event.Listener<T>)?.let {
        unregisterListener(it)
        listeners.remove(key)
    }
    val listener = object : Event.Listener<T> {
        override fun onChanged(value: T) {
            action(value)
        }
    }
    if (view.isAttachedToWindow) {
        registerListener(listener)
    }
    listeners.put(key, listener)
    view.setTag(R.id.viewEventBinder, listeners)
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // A later bind has replaced this listener: this one stays off.
            if (listeners[key] === listener) {
                registerListener(listener)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            unregisterListener(listener)
        }
    })
}
