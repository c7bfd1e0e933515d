/*
 * Launches blocks in this scope, each waiting through whenStateAtLeast on the Lifecycle from a()
 * until it reaches CREATED, RESUMED or STARTED.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class b0_2() : CoroutineScope {
    public abstract fun a(): Lifecycle

    public fun b(block: suspend CoroutineScope.() -> Unit): Unit {
        launch { a().whenStateAtLeast(Lifecycle.State.CREATED, block) }
    }

    public fun c(block: suspend CoroutineScope.() -> Unit): Unit {
        launch { a().whenStateAtLeast(Lifecycle.State.RESUMED, block) }
    }

    /**
     * Unlike b and c, this returns the launched Job so the caller can cancel or join it.
     */
    public fun d(block: suspend CoroutineScope.() -> Unit): Job {
        return launch { a().whenStateAtLeast(Lifecycle.State.STARTED, block) }
    }
}
