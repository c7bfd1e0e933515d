/*
 * Resumes a suspended video fetch from a VimeoCallback. Errors are passed to
 * repository.resumeWithError. Successful data is mapped with repository.mapper and handed to
 * resumeWithVideo.
 */
package app.account2

import com.beldarex.domain.Result
import com.valrebex.networking2.Video
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import org.json.JSONException
import app.user.remote.VimeoVideoRepository.VideoError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class VideoFetchCallback(
    val repository: PairedRepository,
    val continuation: Continuation<Result<com.valrebex.create.framework.domain.model.Video, VideoError>>
) : VimeoCallback<Video> {

    override fun onError(error: VimeoResponse.Error) {
        repository.resumeWithError(continuation, error)
    }

    override fun onSuccess(response: VimeoResponse.Success<Video>) {
        try {
            val videoInfo = repository.mapper(response.data)
            repository.resumeWithVideo(continuation, videoInfo)
        } catch (error: Throwable) {
            val logError = JSONException(
                "Unable to parse video ${response.data.name} (${response.data.uri}): ${error.message}"
            )
            repository.nonFatalExceptionsLogger.logException(logError)
            val videoError =
                VideoError.InvalidPrivacyError(logError.message)
            continuation.resume(Result.error(videoError))
        }
    }
}
