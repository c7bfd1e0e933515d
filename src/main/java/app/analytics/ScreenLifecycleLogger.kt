/*
 * Writes each screen lifecycle event to the crash log; a source that is not a LifecycleOwner
 * throws ClassCastException.
 */
package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class ScreenLifecycleLogger: CrashLogger(), LifecycleObserverBinder {

    override fun observe(source: Any?, event: Lifecycle.Event) {
        log(describeScreenEvent(source as LifecycleOwner?, event))
    }
}
