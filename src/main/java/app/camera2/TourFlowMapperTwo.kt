package app.camera2

import com.beldarex.valvono.model.Tour
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tourstate.LoadingStatus

/**
 * Maps each loading status from the active-state filtered upstream to its tour, one emission per
 * value.
 */
class TourFlowMapperTwo(private val upstream: ActiveStateFilterFlow) : Flow<Tour> {

    override suspend fun collect(collector: FlowCollector<Tour>) {
        upstream.collect(TourCollectorTwo(collector))
    }

    private class TourCollectorTwo(
            private val downstream: FlowCollector<Tour>
    ) : FlowCollector<LoadingStatus> {

        override suspend fun emit(value: LoadingStatus) {
            downstream.emit(value.tour)
        }
    }
}
