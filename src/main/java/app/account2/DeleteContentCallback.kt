/*
 * Bridges the delete request's callback to a suspended coroutine, resuming it through the data
 * source's shared success and error helpers.
 */
package app.account2

import com.beldarex.domain.Result
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import app.user.remote.VideoRepository
import kotlin.coroutines.Continuation

class DeleteContentCallback(
        private val dataSource: VideoRemoteDataSource,
        private val continuation: Continuation<Result<String, VideoRepository.Failure>>,
        private val contentId: String
) : VimeoCallback<Unit> {
    override fun onError(error: VimeoResponse.Error) {
        dataSource.resumeError(continuation, error)
    }

    override fun onSuccess(response: VimeoResponse.Success<Unit>) {
        // The response body is Unit, so the caller gets back the same content id it asked to
        // delete.
        dataSource.resumeSuccess(continuation, contentId)
    }
}
