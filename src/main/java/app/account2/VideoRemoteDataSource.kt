/*
 * Serves video requests to the API as suspend functions: each public method checks its
 * preconditions, then suspends while the API client runs and a callback resumes the coroutine.
 * Every callback, whether the inner one, the anonymous one in editVideo or the separate callback
 * classes, funnels its result through resumeSuccess and resumeError, which wrap data or a mapped
 * failure in Result. The network-dependent calls return NetworkUnavailableError without contacting
 * the API when the connectivity status says so, but fetchVideo does no such check.
 */
package app.account2

import api.ApiClientProvider
import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.SavedVideos
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoSettings
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import com.valrebex.networking2.enums.VideoStatusType
import com.valrebex.networking2.enums.ViewPrivacyType
import com.valrebex.networking2.statusType
import download.toDownloadFiles
import app.video.fields.VideoFields
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import app.video.mapper.UserService
import network.NetworkStatus
import logging.NonFatalExceptionsLogger
import app.user.remote.VideoRepository
import com.valrebex.networking2.ListOptions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** [VideoRepository] implementation, providing the listed services to communicate with the API*/
class VideoRemoteDataSource(
        internal val mapper: UserService,
        private val networkConnectivityStatus: NetworkStatus,
        internal val nonFatalExceptionsLogger: NonFatalExceptionsLogger
) : ApiClientProvider(), VideoRepository {
    /** Resumes continuation with a result of type Success<T>*/
    internal fun <T : Any> resumeSuccess(
            continuation: Continuation<Result<T, VideoRepository.Failure>>,
            data: T
    ) {
        val result = Result.success<T, VideoRepository.Failure>(data)
        // A continuation may be resumed only once, so each callback path calls either this or
        // resumeError, never both.
        continuation.resume(result)
    }

    /** Resumes continuation with a result of type Error<VideoRepository.Failure> and logs the failure*/
    internal fun <T : Any> resumeError(
            continuation: Continuation<Result<T, VideoRepository.Failure>>,
            error: VimeoResponse.Error
    ) {
        // The error is converted by a VideoErrorMapperFunction built around this data source, and
        // the value is cast to VideoRepository.Failure before it is wrapped.
        val result =
                Result.error<T, VideoRepository.Failure>(VideoErrorMapperFunction(this).invoke(error) as VideoRepository.Failure)
        continuation.resume(result)
        // Logging happens after the resume, so it does not hold up handing the failure back.
        AppLogger.log("Api request failed: $error")
    }

    /** A request that never reached the server counts as no network; any other error is the server's answer. */
    fun mapError(error: VimeoResponse.Error): VideoRepository.Failure =
            if (error is VimeoResponse.Error.Exception && error.throwable is java.io.IOException) {
                // For example, an Error.Exception wrapping a SocketTimeoutException, which is an
                // IOException, lands here.
                VideoRepository.Failure.NetworkUnavailableError
            } else {
                // Any other error, including an Exception whose throwable is not an IOException,
                // keeps only its message.
                VideoRepository.Failure.ApiError(error.message)
            }

    override suspend fun fetchVideo(videoUri: String): Result<Video, VideoRepository.Failure> {
        // The path always carries include_disabled_by_min_tier=1, and no fields filter is passed
        // for this request.
        val uri = "/videos/${videoUri}?include_disabled_by_min_tier=1"
        // Because the suspension is cancellable, the caller can be cancelled while waiting, and a
        // later resume from the callback is then ignored.
        return suspendCancellableCoroutine { continuation ->
            apiClient().fetchVideo(uri,
                    null,
                    null,
                    ListOptions.DEFAULT,
                    VideoFetchCallback(continuation))
        }
    }

    override suspend fun fetchVideoList(videoSortQuery: String): Result<SavedVideos, VideoRepository.Failure> {
        // The connectivity check runs before the query is built, so no request is made while
        // offline.
        if (networkConnectivityStatus.isUnavailable) {
            return Result.error(VideoRepository.Failure.NetworkUnavailableError)
        }
        // Adds the app id filter and sorting unless the query already refers to the app id
        val sortQuery = if (!videoSortQuery.contains("APP_ID_2"))
            "$videoSortQuery&filter=app_ids&filter_app_ids=APP_ID_1,APP_ID_2,APP_ID_3&sort=last_user_action_event_date&direction=desc&include_disabled_by_min_tier=1" else
            videoSortQuery
        // Unlike fetchVideo, this suspension is not cancellable, so the caller stays suspended
        // until the callback resumes it.
        return suspendCoroutine { continuation ->
            apiClient().fetchVideoList(sortQuery,
                    VideoFields.FIELDS,
                    null,
                    ListOptions.DEFAULT,
                    VideoListCallback(this, continuation)
            )
        }
    }

    override suspend fun editVideo(videoSettings: VideoSettings): Result<Video, VideoRepository.Failure> {
        // Privacy is validated before connectivity, so an unknown privacy fails even when offline.
        if (videoSettings.privacy == Privacy.UNKNOWN) {
            return Result.error(VideoRepository.Failure.InvalidPrivacyError("Privacy is Unknown"))
        }
        if (!networkConnectivityStatus.isAvailable) {
            return Result.error(VideoRepository.Failure.NetworkUnavailableError)
        }
        // Each domain privacy maps to the networking enum of the same name, and a null privacy is
        // sent as null.
        val privacy =
                when (videoSettings.privacy) {
                    Privacy.ANYBODY -> ViewPrivacyType.ANYBODY
                    Privacy.USERS -> ViewPrivacyType.USERS
                    Privacy.DISABLE -> ViewPrivacyType.DISABLE
                    Privacy.CONTACTS -> ViewPrivacyType.CONTACTS
                    Privacy.NOBODY -> ViewPrivacyType.NOBODY
                    Privacy.UNLISTED -> ViewPrivacyType.UNLISTED
                    Privacy.PASSWORD -> ViewPrivacyType.PASSWORD
                    Privacy.STOCK -> ViewPrivacyType.STOCK
                    Privacy.TVOD -> ViewPrivacyType.TVOD
                    Privacy.UNKNOWN -> ViewPrivacyType.NOBODY
                    null -> null
                }
        // Besides the video uri, only the settings' name and the mapped privacy are passed, and
        // every other edit argument is null.
        return suspendCoroutine { continuation ->
            apiClient().editVideo(videoSettings.video.uri ?: "", videoSettings.name, null,
                    null, null, null, null, null, privacy, null,
                    object : VimeoCallback<com.valrebex.networking2.Video> {
                        override fun onSuccess(response: VimeoResponse.Success<com.valrebex.networking2.Video>) {
                            // The returned video is mapped to the domain model before the
                            // coroutine resumes.
                            resumeSuccess(continuation, mapper.map(response.data))
                        }

                        override fun onError(error: VimeoResponse.Error) = resumeError(continuation, error)
                    })
        }
    }

    /**
     * Shared by the availability and download lookups: it fetches one video with the given fields
     * string and returns the networking model unmapped, for the caller to reduce.
     */
    private suspend fun fetchVideoField(videoId: String, fields: String): Result<com.valrebex.networking2.Video, VideoRepository.Failure> {
        if (networkConnectivityStatus.isUnavailable) {
            return Result.error(VideoRepository.Failure.NetworkUnavailableError)
        }
        return suspendCancellableCoroutine { continuation ->
            val videoUri = "videos/$videoId"
            apiClient().fetchVideo(videoUri, fields, null, ListOptions.DEFAULT, FetchVideoCallback(this, continuation))
        }
    }

    /**
     * For example, a video whose status type is AVAILABLE yields true, and any other status type
     * yields false.
     */
    override suspend fun isVideoAvailable(videoId: String): Result<Boolean, VideoRepository.Failure> = fetchVideoField(videoId, "status").map { video ->
        video.statusType == VideoStatusType.AVAILABLE
    }

    override suspend fun fetchDownloadFiles(videoId: String): Result<List<DownloadVideoFile>, VideoRepository.Failure> = fetchVideoField(videoId, "download").map { it.toDownloadFiles() }

    override suspend fun fetchProjectItemList(
            videoSortQuery: String
    ): Result<SavedVideos, VideoRepository.Failure> {
        if (networkConnectivityStatus.isUnavailable) {
            return Result.error(VideoRepository.Failure.NetworkUnavailableError)
        }
        // Unlike fetchVideoList, the sort query goes to the API unchanged and the prefixed field
        // set is requested.
        return suspendCoroutine { continuation ->
            apiClient().fetchProjectItemList(
                    videoSortQuery,
                    VideoFields.PREFIXED_FIELDS,
                    null,
                    ListOptions.DEFAULT,
                    ProjectItemListCallback(this, continuation)
            )

        }
    }

    /**
     * On success the result carries the content id passed in, because the delete callback receives
     * no body.
     */
    override suspend fun deleteContent(contentId: String): Result<String, VideoRepository.Failure> {
        return if (networkConnectivityStatus.isAvailable) {
            suspendCoroutine { continuation ->
                apiClient().deleteContent(contentId,
                        mapOf(),
                        DeleteContentCallback(this, continuation, contentId))
            }
        } else {
            Result.error(VideoRepository.Failure.NetworkUnavailableError)
        }
    }

    /** Callback for VideoFetch request*/
    inner class VideoFetchCallback(
            private val continuation: Continuation<Result<Video, VideoRepository.Failure>>) : VimeoCallback<com.valrebex.networking2.Video> {
        override fun onError(error: VimeoResponse.Error) = resumeError(continuation, error)

        override fun onSuccess(response: VimeoResponse.Success<com.valrebex.networking2.Video>) {
            // The callback is an inner class, so it uses the enclosing mapper and resume helpers
            // directly, unlike the separate callback classes that take the data source as a
            // parameter.
            resumeSuccess(continuation, mapper.map(response.data))
        }
    }
}
