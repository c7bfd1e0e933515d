/*
 * Suspending task that fetches a video by id and, on success, publishes it as the view model's
 * opened video.
 */
package app.videolist

import app.data.team.VideoRepository
import logging.AppLogger
import com.beldarex.domain.util.Result

internal class OpenVideoByIdLambda(
    private val presenter: VideoListViewModel,
    private val videoId: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val result = presenter.videoInteractor.fetchVideo(videoId)
        if (result is Result.Success) {
            presenter.openedVideo.value = result.value
        }
        result.exceptionOrNull()?.let {
            // Only an UnknownError sets creatingVideo to true; any failure is logged with the id.
            if (it is VideoRepository.VideoError.UnknownError) presenter.creatingVideo.value = true
            AppLogger.logger.d("tryOpenVideoById error with $videoId: $it")
        }
    }
}
