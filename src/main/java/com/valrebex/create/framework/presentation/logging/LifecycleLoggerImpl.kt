/*
 * Logs when a screen resumes or pauses, tagged with the screen's class name. logLifecycle stores
 * the owner and registers this object as its observer. The annotated callbacks then route each
 * event through logEvent.
 */
package com.valrebex.create.framework.presentation.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.beldarex.presentation.util.LifecycleLogger
import logging.AppLogger

class LifecycleLoggerImpl: LifecycleLogger, LifecycleObserver {

    /**
     * Set by logLifecycle; while it is null, the log line ends in an empty name.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun screenPaused() {
        logEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun screenResumed() {
        logEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Builds text such as "Screen paused - EditorActivity". Any other event gets an empty prefix,
     * giving " - EditorActivity".
     */
    fun logEvent(event: Lifecycle.Event) {
        AppLogger.log(
            when (event) {
                Lifecycle.Event.ON_RESUME -> "Screen resumed"
                Lifecycle.Event.ON_PAUSE -> "Screen paused"
                else -> ""
            } + " - " + (lifecycleOwner?.javaClass?.simpleName ?: "")
        )
    }

    override fun logLifecycle(lifecycleOwner: LifecycleOwner) {
        // Stored before addObserver, because registration can deliver catch-up events such as
        // ON_RESUME at once, and those logs need the name.
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

}
