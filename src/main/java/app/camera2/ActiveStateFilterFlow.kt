/*
 * Wraps an upstream flow of tour point states and forwards only the ones not yet shown.
 */
package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class ActiveStateFilterFlow(private val upstream: Flow<TourPointChildState>) : Flow<TourPointChildState> {
    override suspend fun collect(collector: FlowCollector<TourPointChildState>) {
        // Each collect starts a new upstream collection; nothing is cached or shared.
        upstream.collect { value ->
            if (!value.wasShown) collector.emit(value)
        }
    }
}
