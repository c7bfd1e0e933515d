/*
 * Wraps liveData.a and the current coroutine context in an m0_2, runs block b on it, then calls
 * onDone through e.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

class d_2<T>(
    private val liveData: e_2<T>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        val scope = m0_2(liveData.a, receiver.coroutineContext)
        liveData.b(scope)
        liveData.e()
    }
}
