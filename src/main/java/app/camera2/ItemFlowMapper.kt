package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.z0_2
import tourstate.LoadingStatus

/**
 * Adapts each upstream capture state to its tour points loading status, emitting one value per
 * upstream value, in order.
 */
class ItemFlowMapper(private val upstream: z0_2<CaptureState>) : Flow<LoadingStatus> {

    override suspend fun collect(collector: FlowCollector<LoadingStatus>) {
       upstream.collect(ItemCollector(collector))
    }

    private class ItemCollector(
            private val downstream: FlowCollector<LoadingStatus>
    ) : FlowCollector<CaptureState> {

        override suspend fun emit(value: CaptureState) {
            downstream.emit(value.valvoNoState.loadingStatus)
        }
    }
}
