package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import loading.LoadingStatus

internal class LoadingStateFilterFlow(private val upstream: Flow<LoadingStatus>) : Flow<LoadingStatus> {
    override suspend fun collect(collector: FlowCollector<LoadingStatus>) {
        // Drops every status still loading, so collectors only see settled values.
        upstream.collect { value ->
            if (!value.isLoading) collector.emit(value)
        }
    }
}
