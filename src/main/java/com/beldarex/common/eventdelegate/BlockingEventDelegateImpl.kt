package com.beldarex.common.eventdelegate

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * Unbound non-blocking event delegate.
 *
 * If [distinctUntilChanged] is set to `true` events in observers will only be notified when new value differs from the old one.
 */
abstract class BlockingEventDelegateImpl<T : Any?>(
    private val distinctUntilChanged: Boolean = false
) : BlockingEventDelegate<T> {

    private val observers = ConcurrentLinkedQueue<(T?) -> Unit>()
    private val atomic: AtomicReference<T> = AtomicReference()

    /**
     * Observers run in the order they subscribed, on the posting thread.
     */
    private fun notifyValueChanged(newValue: T?) {
        observers.forEach { observer -> observer(newValue) }
    }

    /**
     * Resets the stored value without notifying observers.
     */
    fun clear() {
        atomic.set(null)
    }

    override val value: T?
        get() = atomic.get()

    /**
     * The stored value is swapped atomically before any observer runs, so observers reading value
     * already see the new one.
     */
    override fun post(newValue: T?) {
        val oldValue = atomic.getAndSet(newValue)

        if (!distinctUntilChanged || oldValue != value) {
            notifyValueChanged(newValue)
        }
    }

    /**
     * Dispose removes this exact lambda instance, so one added twice needs two disposes.
     */
    override fun subscribe(observer: (T?) -> Unit): BlockingEventDelegate.Disposable {
        observers.add(observer)

        return object : BlockingEventDelegate.Disposable {
            override fun dispose() {
                observers.remove(observer)
            }
        }
    }
}
