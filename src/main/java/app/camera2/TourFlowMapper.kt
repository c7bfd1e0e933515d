/*
 * Maps the loading-filtered stream of tour-point states to tours. Each non-null tour is forwarded
 * and states without one are skipped. It works the same way as ActiveTourFlowMapper but reads a
 * different upstream.
 */
package app.camera2

import com.beldarex.valvono.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class TourFlowMapper(private val upstream: LoadingStateFilterFlow) : Flow<Tour> {

    override suspend fun collect(collector: FlowCollector<Tour>) {
        upstream.collect(TourCollector(collector))
    }

    private class TourCollector(
            private val downstream: FlowCollector<Tour>
    ) : FlowCollector<TourPointChildState> {

        override suspend fun emit(value: TourPointChildState) {
            value.tour?.let { downstream.emit(it) }
        }
    }
}
