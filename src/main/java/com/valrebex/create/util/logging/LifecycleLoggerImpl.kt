/*
 * Hooks itself onto a lifecycle owner and, on each pause and resume, forwards that event and the
 * owner to every binder in the given list. Call logLifecycle first; until then no events arrive.
 */
package com.valrebex.create.util.logging

import app.analytics.LifecycleObserverBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.beldarex.presentation.util.LifecycleLogger

class LifecycleLoggerImpl(private val lifecycleAwareLoggers: List<LifecycleObserverBinder>) :
    LifecycleLogger, LifecycleObserver {

    /**
     * Holds the owner from the most recent logLifecycle call. Every event is reported with this
     * owner, even one that comes from an owner registered earlier.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    override fun logLifecycle(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Lifecycle calls this through the annotation once the observer is added.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun screenPaused() {
        for (logger in lifecycleAwareLoggers) {
            logger.observe(lifecycleOwner, Lifecycle.Event.ON_PAUSE)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun screenResumed() {
        for (logger in lifecycleAwareLoggers) {
            logger.observe(lifecycleOwner, Lifecycle.Event.ON_RESUME)
        }
    }

}
