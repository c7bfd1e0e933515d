/*
 * Deletes a video through the owner's repository and reports the result. On success it posts the
 * video's vsid to the delete-event delegate and notifies the owner. A failure is mapped by its
 * type further down, and the owner's progress flag is cleared afterwards in either case.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import app.data.team.VideoRepository
import events.DeleteVideoEventDelegate
import app.user.remote.VideoRepository as RemoteVideoRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import app.upsell7.ErrorDisplayer

class VideoPublishLambda(
    private val owner: DefaultOverflowMenuHandler,
    private val video: Video,
) {
    suspend fun invoke() {
        val result = (owner.trackerLazy.value as VideoRepository).deleteVideo(video)

        if (result is Result.Success) {
            (owner.settingsLazy.value as DeleteVideoEventDelegate).post(video.vsid)
            owner.onVideoDeleted()
        }

        // UnknownError is shown as a network-unavailable failure and ValueError shows its own
        // wrapped failure. ServerFailure still posts the delete event but does not call
        // onVideoDeleted, and any other error shows nothing.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is VideoRepository.VideoError.UnknownError -> {
                    (owner.deleteLazy.value as ErrorDisplayer)
                        .showError(RemoteVideoRepository.Failure.NetworkUnavailableError)
                }
                is VideoRepository.VideoError.ValueError -> {
                    (owner.deleteLazy.value as ErrorDisplayer)
                        .showError(error.failure)
                }
                is VideoRepository.VideoError.DraftsError.ServerFailure -> {
                    (owner.settingsLazy.value as DeleteVideoEventDelegate).post(video.vsid)
                }
                else -> Unit
            }
        }

        owner.progressLiveData.value = false
    }
}
