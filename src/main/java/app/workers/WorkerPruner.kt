package app.workers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.coroutineScope

/**
 * Drops workers that are no longer needed, runs the remaining ones and repeats every four seconds
 * until no workers are left.
 */
class WorkerPruner(private val outer: WorkerManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val running = outer.mutex.withLock {
            val iterator = outer.workers.entries.iterator()
            while (iterator.hasNext()) {
                // Removing through the iterator keeps the entry scan valid while deleting.
                if (!iterator.next().value.shouldKeep()) iterator.remove()
            }
            // This return leaves invoke itself, not only the lock block, so the loop stops and no
            // delay is scheduled.
            if (outer.workers.isEmpty()) return
            outer.workers.values.toList()
        }
        // joinAll means the four-second wait starts after the slowest worker finishes.
        running.map { scope.launch { it.execute() } }.joinAll()
        delay(4_000)
        coroutineScope(WorkerPruner(outer))
    }
}
