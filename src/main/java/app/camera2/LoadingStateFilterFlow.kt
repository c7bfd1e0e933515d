/*
 * Filters an upstream flow of tour point states, emitting only those whose wasShown flag is false.
 */
package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class LoadingStateFilterFlow(private val upstream: Flow<TourPointChildState>) : Flow<TourPointChildState> {
    override suspend fun collect(collector: FlowCollector<TourPointChildState>) {
        // Values that pass keep their upstream order.
        upstream.collect { value ->
            if (!value.wasShown) collector.emit(value)
        }
    }
}
