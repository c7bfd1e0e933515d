/*
 * Ignores the given scope and runs WorkerPruner in a fresh scope, suspending until its
 * prune-run-wait loop finds no workers left.
 */
package app.workers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ObserveWorkersCollector(private val outer: WorkerManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coroutineScope(WorkerPruner(outer))
    }
}
