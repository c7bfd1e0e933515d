/*
 * Resumes a cancellable coroutine with the outcome of a single-video request, leaving success
 * wrapping and error mapping to the data source.
 */
package app.account2

import com.beldarex.domain.Result
import com.valrebex.networking2.Video
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlinx.coroutines.CancellableContinuation
import app.user.remote.VideoRepository

class FetchVideoCallback(
        private val dataSource: VideoRemoteDataSource,
        private val continuation: CancellableContinuation<Result<Video, VideoRepository.Failure>>
) : VimeoCallback<Video> {
    override fun onError(error: VimeoResponse.Error) {
        dataSource.resumeError(continuation, error)
    }

    override fun onSuccess(response: VimeoResponse.Success<Video>) {
        // Passes the networking model on unmapped; fetchVideoField's callers reduce it further.
        dataSource.resumeSuccess(continuation, response.data)
    }
}
