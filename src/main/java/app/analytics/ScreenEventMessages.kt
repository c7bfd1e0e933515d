/*
 * Builds the log line for a screen resume or pause.
 */
package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal fun LifecycleObserverBinder.describeScreenEvent(source: LifecycleOwner?, event: Lifecycle.Event): String {
    val prefix = when (event) {
        Lifecycle.Event.ON_RESUME -> "Screen resumed"
        Lifecycle.Event.ON_PAUSE -> "Screen paused"
        else -> ""
    }
    // Other events leave the prefix empty, giving " - Name"; a null source gives an empty name.
    return prefix + " - " + source?.javaClass?.simpleName.orEmpty()
}
