package upsell.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Common base for account change observers
 */
abstract class AccountChangeObserver(
    private val onUserAccountChanged: Flow<Unit?>,
    private val coroutineScope: CoroutineScope = GlobalScope,
) {
    /**
     * Holds at most one active collection so repeated startObserving calls never stack collectors.
     */
    private var observeJob: Job? = null

    protected open suspend fun onAccountChanged() = Unit

    /**
     * Cancels any previous observation and calls [onAccountChanged] for each emission of [onUserAccountChanged].
     */
    fun startObserving() {
        // Cancelling first ensures a second call replaces the earlier collection instead of
        // running two in parallel.
        cancelObserving()

        // Collection runs in the given scope, GlobalScope by default, so it keeps running until
        // cancelObserving is called.
        observeJob = onUserAccountChanged.onEach {
            onAccountChanged()
        }.launchIn(coroutineScope)
    }

    fun cancelObserving() {
        observeJob?.cancel()
        observeJob = null
    }
}
