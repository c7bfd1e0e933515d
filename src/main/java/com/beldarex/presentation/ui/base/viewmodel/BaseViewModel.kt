/*
 * Runs coroutines on the main dispatcher under a supervisor job, so one failing child does not
 * cancel its siblings. Tasks flagged non-cancellable are counted both per instance and in a shared
 * counter. onCleared cancels the job, clears stored state and removes this instance's remaining
 * count from the shared counter.
 */
package com.beldarex.presentation.ui.base.viewmodel

import androidx.lifecycle.ViewModel
import com.beldarex.presentation.ui.base.state.StateStore
import com.beldarex.presentation.ui.base.state.clearState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : ViewModel(), CoroutineScope, StateStore {

    companion object {
        @Deprecated("Developer feature, not available in production")
        val nonCancellableTasks: AtomicInteger = AtomicInteger(0)
    }

    /**
     * Once cancelCoroutines cancels this job, coroutines launched later in this scope start
     * already cancelled.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    override val stateStoreKey: String
        get() = super<StateStore>.stateStoreKey

    /**
     * Counter of the non-cancellable tasks started by this view model that are still running.
     */
    private val currentNonCancellableTasks = AtomicInteger(0)

    /**
     * Cancel all coroutines started by this view model.
     */
    fun cancelCoroutines() {
        coroutineContext[Job]?.cancel()
    }

    fun launch(
        isCancellable: Boolean,
        action: suspend () -> Unit
    ): Job = launch {
        try {
            // Counting happens inside the coroutine, so a task cancelled before it starts is never
            // counted.
            if (!isCancellable) {
                nonCancellableTasks.incrementAndGet()
                currentNonCancellableTasks.incrementAndGet()
            }
            action()
        } finally {
            if (!isCancellable) {
                nonCancellableTasks.decrementAndGet()
                currentNonCancellableTasks.decrementAndGet()
            }
        }
    }

    public override fun onCleared() {
        cancelCoroutines()
        clearState()
        // Subtracts only what this instance still holds: for example, a shared count of 5 with 2
        // held here leaves 3.
        nonCancellableTasks.addAndGet(-currentNonCancellableTasks.get())
    }
}
