package app.workers

import kotlinx.coroutines.CoroutineScope
import util.runScoped

class ObserveWorkersCollector(private val outer: WorkerManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts the prune-and-run cycle, which ends once no workers remain.
        runScoped(WorkerPruner(outer))
    }
}
