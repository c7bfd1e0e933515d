package app.data.team

import app.user.remote.VideoRepository.Failure
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoSettings
import com.valrebex.create.framework.domain.model.user.MigrationStatus

/**
 * Interface to abstract access to [Video].
 */
interface VideoRepository {
    /**
     * Checks if the video exists
     *
     * @param video: the video for check if it exists
     * @return if exists or not
     */
    suspend fun checkVideo(video: Video): Result<Boolean>

    /**
     * Updates the raw video.
     *
     * @param video: the newer version of the video, which will be used in the raw video from now
     * on.
     **/
    suspend fun refreshVideo(video: Video): Result<Video>

    /**
     * Retrieves a [Video] belonging to the current user and selected team and refreshes all items
     * on it, e.g. thumbnails and the download link.
     */
    suspend fun fetchVideo(videoUri: String): Result<Video>

    /**
     * Retrieves a [Video] belonging to the current user and selected team and refreshes all items
     * on it, e.g. thumbnails and the download link.
     */
    suspend fun fetchVideoById(videoKey: String, fromCache: Boolean): Result<Video>

    /**
     * Update on video settings
     * @param videoSettings: the video settings
     */
    suspend fun updateSettings(videoSettings: VideoSettings): Result<Video>

    /**
     * Deletes the video
     * @return If the delete was successful
     */
    suspend fun deleteVideo(video: Video): Result<Unit>

    /**
     * Rename the video
     * @param video [Video]
     * @param newName the new video name
     */
    suspend fun renameVideo(video: Video, newName: String): Result<Video>

    /**
     * Fetches and returns the migration key for [video] using the given [status].
     */
    suspend fun getMigrationKey(status: MigrationStatus, video: Video): Result<String>

    /**
     * Stores the preview draft of a draft video and returns it as a video of the list.
     */
    suspend fun putVideo(draft: PreviewDraft): Result<Video>

    /**
     * Repository sealed error
     */
    sealed class VideoError(message: String? = null) : Throwable(message) {

        /**
         * Video repository failure mapped to [VideoError]
         */
        open class ValueError(val failure: Failure) : VideoError(failure.message) {

            /**
             * [ValueError.EmptyValueError] wraps a [Failure.InvalidPrivacyError] without a message.
             */
            object EmptyValueError : ValueError(Failure.InvalidPrivacyError(null))
        }

        /**
         * Video repository drafts failure mapped to [VideoError]
         */
        open class DraftsError(val error: DraftsRepository.Error) : VideoError() {

            /**
             * [DraftsError.ServerFailure] wraps [DraftsRepository.Error.ServerError].
             */
            object ServerFailure : DraftsError(DraftsRepository.Error.ServerError)
        }

        /**
         * [UnknownError] is an error without further details.
         */
        object UnknownError : VideoError()
    }
}
