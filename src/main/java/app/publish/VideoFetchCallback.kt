package app.publish

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import network.errors.HttpException

/**
 * Implementation of [VimeoCallback] for fetching one video, mapped with the repository's mapper.
 */
class VideoFetchCallback(
    private val continuation: Continuation<Result<Video>>,
    private val repository: PublishRepository,
    private val videoId: String
) : VimeoCallback<com.valrebex.networking2.Video> {
    override fun onError(error: VimeoResponse.Error) {
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, "Video $videoId: ${error.message}")))
    }

    override fun onSuccess(response: VimeoResponse.Success<com.valrebex.networking2.Video>) {
        continuation.resume(Result.Success(repository.mapper.toVideo(response.data)))
    }
}
