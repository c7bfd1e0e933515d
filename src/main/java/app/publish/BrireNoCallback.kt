/*
 * Bridges the callback-based SDK fetch of connected apps to a suspended coroutine. The repository
 * passes in its continuation, and each callback resumes it once with a Result.
 */
package app.publish

import app.mapper.toConnectedApp
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.networking2.ConnectedAppList
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import network.errors.HttpException

/**
 * Implementation of [VimeoCallback] for fetching the connected apps
 */
class BrireNoCallback(private val continuation: Continuation<Result<List<ConnectedApp>>>) :
    VimeoCallback<ConnectedAppList> {
    override fun onError(error: VimeoResponse.Error) {
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
    }

    override fun onSuccess(response: VimeoResponse.Success<ConnectedAppList>) {
        // A null list in the payload yields Success(emptyList()), not a failure.
        continuation.resume(Result.Success(response.data.data?.map { it.toConnectedApp() }
            ?: emptyList()))
    }
}
