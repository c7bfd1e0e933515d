package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.z0_2
import tourstate.LoadingStatus

/**
 * Same shape as ItemFlowMapper, but reads secondLoadingStatus instead of loadingStatus from the
 * tour points state.
 */
class ItemFlowMapperTwo(private val upstream: z0_2<CaptureState>) : Flow<LoadingStatus> {

    override suspend fun collect(collector: FlowCollector<LoadingStatus>) {
        upstream.collect(ItemCollectorTwo(collector))
    }

    private class ItemCollectorTwo(
            private val downstream: FlowCollector<LoadingStatus>
    ) : FlowCollector<CaptureState> {

        override suspend fun emit(value: CaptureState) {
            downstream.emit(value.valvoNoState.secondLoadingStatus)
        }
    }
}
