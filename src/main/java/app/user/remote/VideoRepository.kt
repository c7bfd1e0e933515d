package app.user.remote

import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.SavedVideos
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoSettings

/**
 * The user's videos on the server; each call answers with the result or the [Failure] that stopped it.
 */
interface VideoRepository {

    suspend fun fetchVideo(videoUri: String): Result<Video, Failure>

    suspend fun fetchVideoList(videoSortQuery: String): Result<SavedVideos, Failure>

    suspend fun editVideo(videoSettings: VideoSettings): Result<Video, Failure>

    suspend fun isVideoAvailable(videoId: String): Result<Boolean, Failure>

    suspend fun fetchDownloadFiles(videoId: String): Result<List<DownloadVideoFile>, Failure>

    suspend fun fetchProjectItemList(videoSortQuery: String): Result<SavedVideos, Failure>

    suspend fun deleteContent(contentId: String): Result<String, Failure>

    sealed class Failure(message: String? = null) : Exception(message) {
        object NetworkUnavailableError : Failure()
        class InvalidPrivacyError(message: String?) : Failure(message)
        /** The server answered the request with an error. */
        class ApiError(message: String?) : Failure(message)
    }
}
