package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import loading.LoadingStatus

internal class ActiveStateFilterFlow(private val upstream: Flow<LoadingStatus>) : Flow<LoadingStatus> {
    override suspend fun collect(collector: FlowCollector<LoadingStatus>) {
        // Passes through only non-loading statuses; same filter as LoadingStateFilterFlow.
        upstream.collect { value ->
            if (!value.isLoading) collector.emit(value)
        }
    }
}
