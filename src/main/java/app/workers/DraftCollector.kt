/*
 * Collector that passes each worker it receives to the manager's startWorkerIfNeeded.
 */
package app.workers

class DraftCollector(private val manager: WorkerManager) : suspend (Worker) -> Unit {
    override suspend fun invoke(worker: Worker) {
        manager.startWorkerIfNeeded(worker)
    }
}
