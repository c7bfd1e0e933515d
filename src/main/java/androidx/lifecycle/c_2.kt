/*
 * Waits liveData.c milliseconds, then calls a(null) on f and clears f only if liveData.a still has
 * no active observers.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class c_2<T>(
    private val liveData: e_2<T>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(liveData.c)
        if (!liveData.a.hasActiveObservers()) {
            liveData.f?.a(null)
            // With f cleared, a later run skips the call.
            liveData.f = null
        }
    }
}
