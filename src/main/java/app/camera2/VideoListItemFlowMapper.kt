/*
 * Maps each upstream CaptureState to its video-list TourPointChildState, giving one output per
 * input, in order. ItemFlowMapper does the same for the camera-prepare state.
 */
package app.camera2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valvono.TourPointChildState

class VideoListItemFlowMapper(private val upstream: Flow<CaptureState>) : Flow<TourPointChildState> {

    override suspend fun collect(collector: FlowCollector<TourPointChildState>) {
        upstream.collect(VideoListItemCollector(collector))
    }

    private class VideoListItemCollector(
            private val downstream: FlowCollector<TourPointChildState>
    ) : FlowCollector<CaptureState> {

        override suspend fun emit(value: CaptureState) {
            downstream.emit(value.valvoNoState.videoList)
        }
    }
}
