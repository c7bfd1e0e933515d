/*
 * Suspending task that fetches a video by hash, passing whether the current user is a guest, and
 * on success publishes it as the opened video.
 */
package app.videolist

import app.data.team.VideoRepository
import logging.AppLogger
import com.beldarex.domain.util.Result

internal class OpenVideoByHashLambda(
    private val presenter: VideoListViewModel,
    private val hash: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val isGuest = presenter.currentUser.isGuest
        val result = presenter.videoInteractor.fetchVideoById(hash, isGuest)

        if (result is Result.Success) {
            presenter.openedVideo.value = result.value
        }
        result.exceptionOrNull()?.let {
            // An UnknownError also sets creatingVideo to true; every failure is logged.
            if (it is VideoRepository.VideoError.UnknownError) presenter.creatingVideo.value = true
            AppLogger.logger.d("tryOpenVideoByHash with $hash: $it")
        }
    }
}
