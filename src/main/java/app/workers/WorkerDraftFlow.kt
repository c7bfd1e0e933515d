/*
 * Turns each in-progress draft from a StatusFilteredFlow into one emission of the same
 * DraftSyncWorker instance. The draft value itself is discarded, so collectors learn only that a
 * Progress draft appeared.
 */
package app.workers

import com.beldarex.domain.model.PreviewDraft
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkerDraftFlow(
    private val source: StatusFilteredFlow,
    private val worker: DraftSyncWorker,
) : Flow<DraftSyncWorker> {
    override suspend fun collect(collector: FlowCollector<DraftSyncWorker>) {
        source.collect(WorkerDraftCollector(collector, worker))
    }

    private class WorkerDraftCollector(
        private val downstream: FlowCollector<DraftSyncWorker>,
        private val worker: DraftSyncWorker,
    ) : FlowCollector<PreviewDraft> {
        override suspend fun emit(value: PreviewDraft) {
            // The same worker is emitted once per incoming draft; three Progress drafts give three
            // emissions of one instance.
            downstream.emit(worker)
        }
    }
}
