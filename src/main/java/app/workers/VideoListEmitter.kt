/*
 * Starts, through the manager, a VideoWorker over the captured video list, reusing the manager's
 * single-video callback.
 */
package app.workers

import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.CoroutineScope

class VideoListEmitter(
    private val outer: WorkerManager,
    private val videos: List<Video>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        outer.startWorkerIfNeeded(
            VideoWorker(
                videos = videos,
                onVideoChanged = outer.onVideoChanged,
                onVideosChanged = { outer.eventFlow.emit(it) }
            )
        )
    }
}
