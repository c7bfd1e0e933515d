/*
 * Ignores the given scope and hands the manager's draftStore to startWorkerIfNeeded on the manager
 * itself.
 */
package app.workers

import kotlinx.coroutines.CoroutineScope

class ScheduleRetryAction(private val outer: WorkerManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        outer.startWorkerIfNeeded(outer.draftStore)
    }
}
