package video.pts.insights

import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the videos whose uri matches the owner's current uri.
class VideoUriFilter<T>(
    private val downstream: FlowCollector<T>,
    private val owner: InsightsViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value is cast to Video, so any other element type throws ClassCastException.
        if ((value as Video).uri == owner.uri) {
            downstream.emit(value)
        }
    }
}
