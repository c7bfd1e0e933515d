/*
 * Narrows the active-filtered stream of tour-point states down to tours. Each upstream state is
 * passed on as its tour, and states whose tour is null are dropped without emitting anything.
 */
package app.camera2

import com.beldarex.valvono.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class ActiveTourFlowMapper(private val upstream: ActiveStateFilterFlow) : Flow<Tour> {

    override suspend fun collect(collector: FlowCollector<Tour>) {
        upstream.collect(ActiveTourCollector(collector))
    }

    private class ActiveTourCollector(
            private val downstream: FlowCollector<Tour>
    ) : FlowCollector<TourPointChildState> {

        override suspend fun emit(value: TourPointChildState) {
            value.tour?.let { downstream.emit(it) }
        }
    }
}
