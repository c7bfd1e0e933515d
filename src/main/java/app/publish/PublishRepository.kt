package app.publish

import api.ApiClientProvider
import logging.NonFatalExceptionsLogger
import app.mapper.toFacebookPost
import app.mapper.toYouTubePost
import app.repository.BrireNoRepository
import com.valrebex.networking2.ListOptions
import app.video.fields.VideoFields
import app.video.mapper.UserService
import network.NetworkStatus
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.FacebookPublishData
import com.valrebex.domain.model.publish.PublishData
import com.valrebex.domain.model.publish.YouTubePublishData
import com.valrebex.networking2.params.BatchPublishToSocialMedia
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import network.errors.ExceptionMapper
import network.errors.NetworkUnavailableError

/**
 * Repository class to get connected apps, videos and publish jobs, and to publish a video to a connected app.
 */
class PublishRepository(
    val mapper: UserService,
    private val exceptionDomainMapper: ExceptionMapper,
    private val networkConnectivityStatus: NetworkStatus,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger
) : ApiClientProvider(), BrireNoRepository {

    override suspend fun connect(
        type: ConnectedAppType,
        code: String
    ): Result<ConnectedApp> {
        // The callback receives the type so that its 400 errors can name which app failed to
        // connect.
        val domainResult: Result<ConnectedApp> = runSafely { continuation ->
            apiClient().createConnectedApp(type.toNetworkType(),
                code, "YOUR_CLIENT_ID",
                CreateConnectedAppCallback(continuation, this, type))
        }
        return toDomainResult(domainResult)
    }

    override suspend fun getVideo(videoId: String): Result<Video> {
        val domainResult: Result<Video> = runSafely { continuation ->
            apiClient().fetchVideo(videoId, VideoFields.FIELDS, null, ListOptions.DEFAULT,
                VideoFetchCallback(continuation, this, videoId))
        }
        return toDomainResult(domainResult)
    }

    /**
     * Checks network status before suspending to make network call. Failure is returned if no network available.
     */
    suspend fun <T> runSafely(getFunction: (Continuation<Result<T>>) -> Unit): Result<T> {
        // getFunction must hand the continuation to a callback that resumes it exactly once. If
        // nothing resumes it, the caller stays suspended, and a second resume throws
        // IllegalStateException.
        return if (networkConnectivityStatus.isAvailable) {
            suspendCoroutine { continuation ->
                getFunction(continuation)
            }
        } else {
            // No request is made while offline, so callers get a failure without touching
            // apiClient().
            Result.Failure(NetworkUnavailableError())
        }
    }

    /**
     * Success results pass through unchanged. For a Failure, such as an HttpException from a
     * callback, the mapped exception replaces the original.
     */
    fun <T> toDomainResult(result: Result<T>): Result<T> =
        (result as? Result.Failure)?.exception?.let {
            Result.Failure(exceptionDomainMapper.mapException(it))
        } ?: result

    override suspend fun getBrireNo(): Result<List<ConnectedApp>> {
        val domainResult: Result<List<ConnectedApp>> = runSafely { continuation ->
            apiClient().fetchBrireNo(null, ListOptions.DEFAULT, BrireNoCallback(continuation))
        }
        return toDomainResult(domainResult)
    }

    override suspend fun publish(videoId: String, data: PublishData): Result<PublishJobs> {
        // These two values only feed the log message below; the request builds its own copies.
        val facebookPublishData = (data as? FacebookPublishData)?.toFacebookPost()
        val youTubePublishData = (data as? YouTubePublishData)?.toYouTubePost()
        // Building the batch can throw. The error is logged as non-fatal with both posts in the
        // message, and the raw exception is returned without going through the exception mapper.
        val batchPublish = try {
            BatchPublishToSocialMedia(
                (data as? FacebookPublishData)?.toFacebookPost(),
                (data as? YouTubePublishData)?.toYouTubePost(),
            )
        } catch (e: Exception) {
            val exception =
                Exception("Unable to build PublishData ${e.message}, $facebookPublishData, $youTubePublishData")
            nonFatalExceptionsLogger.log(exception)
            return Result.Failure(e)
        }
        // Connectivity is only checked here, so a build failure above is reported even when
        // offline.
        val domainResult =
            runSafely<PublishJobs> { continuation ->
                apiClient().putPublishJob(videoId, batchPublish, PublishJobCallback(continuation))
            }
        return toDomainResult(domainResult)
    }


    /**
     * Sends the network form of the type to deleteConnectedApp, and ConnectedAppCallback, which
     * receives the domain type, resumes the continuation.
     */
    override suspend fun checkConnectedAppType(type: ConnectedAppType): Result<ConnectedAppType> {
        val domainResult: Result<ConnectedAppType> = runSafely { continuation ->
            apiClient().deleteConnectedApp(type.toNetworkType(),
                ConnectedAppCallback(type, continuation))
        }
        return toDomainResult(domainResult)
    }

    override suspend fun getPublishJobs(videoId: String): Result<PublishJobs> {
        // Reuses PublishJobCallback, so a fetched job missing destinations fails the same way as a
        // published one.
        val domainResult: Result<PublishJobs> = runSafely { continuation ->
            apiClient().fetchPublishJob(videoId,
                null, ListOptions.DEFAULT, PublishJobCallback(continuation))
        }
        return toDomainResult(domainResult)
    }

    companion object ConnectedAppTypeMapper {
        /**
         * Only FACEBOOK and YOUTUBE map, and any other type throws. The calls above invoke this
         * inside runSafely's lambda, so that exception is thrown from the suspending call instead
         * of coming back as a Result.Failure.
         */
        fun ConnectedAppType.toNetworkType(): com.valrebex.networking2.enums.ConnectedAppType = when (this) {
            ConnectedAppType.FACEBOOK -> com.valrebex.networking2.enums.ConnectedAppType.FACEBOOK
            ConnectedAppType.YOUTUBE -> com.valrebex.networking2.enums.ConnectedAppType.YOUTUBE
            else -> throw IllegalArgumentException("Unsupported app type")
        }
    }
}
