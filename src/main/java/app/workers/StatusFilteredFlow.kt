/*
 * Wraps an upstream flow of drafts and passes on only those whose status is Progress. Collecting
 * subscribes upstream through a collector that silently drops every other draft, so order and
 * backpressure follow the upstream.
 */
package app.workers

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusFilteredFlow(
    private val upstream: Flow<PreviewDraft>,
) : Flow<PreviewDraft> {
    override suspend fun collect(collector: FlowCollector<PreviewDraft>) {
        upstream.collect(ProgressOnlyCollector(collector))
    }

    private class ProgressOnlyCollector(
        private val downstream: FlowCollector<PreviewDraft>,
    ) : FlowCollector<PreviewDraft> {
        override suspend fun emit(value: PreviewDraft) {
            // Drafts with other statuses are never forwarded and cause no emission at all.
            if (value.status is PreviewDraftStatus.Progress) {
                downstream.emit(value)
            }
        }
    }
}
