package com.beldarex.presentation.ui.base.state

import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holder that delivers each newly set value only once, to the listeners
 * registered at the moment of delivery.
 */
class Event<T : Any>(value: T? = null) {

    /** Listener receives only event values that
     * were not received before */
    fun interface Listener<T : Any> {
        fun onChanged(value: T)
    }

    /**
     * Weak keys let a listener be collected without unregistering; the map values are never read,
     * so this acts as a weak set.
     */
    private val listeners = WeakHashMap<Listener<T>, Boolean>()
    private val pending = AtomicBoolean(false)

    var value: T? = value
        set(value) {
            field = value
            // Marked pending before notifying, so a listener registered later still receives a
            // value that found no one to deliver to.
            pending.set(true)
            notifyListeners()
        }

    private fun notifyListeners() {
        // A null value leaves the pending flag set until a non-null value arrives.
        val value = value ?: return
        if (listeners.isEmpty()) return
        // Emitting for the first time value emitted
        // after it was assigned
        if (!pending.compareAndSet(true, false)) return
        // Iterating shouldn't be a bottleneck in case we have
        // a few listeners
        for (entry in listeners) {
            entry.key.onChanged(value)
        }
    }

    fun registerListener(listener: Listener<T>) {
        // Registering the same listener twice keeps a single entry, so it is never called twice
        // per value.
        listeners[listener] = true
        // We will get events only if those were set before
        // on initiation
        notifyListeners()
    }

    fun unregisterListener(listener: Listener<T>) {
        listeners.remove(listener)
    }
}
