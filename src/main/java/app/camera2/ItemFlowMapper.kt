/*
 * Maps each upstream CaptureState to its camera-prepare TourPointChildState. It emits exactly one
 * value per upstream value, in order, with no filtering or deduplication.
 */
package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class ItemFlowMapper(private val upstream: Flow<CaptureState>) : Flow<TourPointChildState> {

    override suspend fun collect(collector: FlowCollector<TourPointChildState>) {
       upstream.collect(ItemCollector(collector))
    }

    private class ItemCollector(
            private val downstream: FlowCollector<TourPointChildState>
    ) : FlowCollector<CaptureState> {

        override suspend fun emit(value: CaptureState) {
            downstream.emit(value.valvoNoState.cameraPrepare)
        }
    }
}
