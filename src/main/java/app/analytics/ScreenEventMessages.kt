package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.g0_2
import app.text.LogMessageBuilder

/**
 * Builds the log line for a lifecycle event.
 */
internal fun LifecycleObserverBinder.describeScreenEvent(source: g0_2?, event: Lifecycle.Event): String {
    val prefix = when (event) {
        Lifecycle.Event.ON_RESUME -> "Screen resumed"
        Lifecycle.Event.ON_PAUSE -> "Screen paused"
        else -> ""
    }
    return LogMessageBuilder.build(prefix, " - ", source?.javaClass?.simpleName.orEmpty())
}
