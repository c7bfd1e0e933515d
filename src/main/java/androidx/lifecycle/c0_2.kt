/*
 * Adds lifecycleScope as an observer of lifecycleScope.d while d's state is at least INITIALIZED,
 * and otherwise passes the running coroutine's context to ComposeStateHelper.cancel.
 */
package androidx.lifecycle

import coroutines.ComposeStateHelper
import kotlinx.coroutines.CoroutineScope

class c0_2(
    private val lifecycleScope: LifecycleCoroutineScopeImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(data: CoroutineScope) {
        // Every Lifecycle.State except DESTROYED ranks at or above INITIALIZED.
        if (lifecycleScope.d.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycleScope.d.addObserver(lifecycleScope)
            return
        }

        ComposeStateHelper.cancel(data.coroutineContext, null)
    }
}
