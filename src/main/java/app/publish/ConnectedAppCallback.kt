package app.publish

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import network.errors.HttpException

/**
 * Implementation of [VimeoCallback] for disconnecting a connected app: success carries the type
 * that was disconnected.
 */
class ConnectedAppCallback(
    private val connectedAppType: ConnectedAppType,
    private val continuation: Continuation<Result<ConnectedAppType>>
) : VimeoCallback<Unit> {
    override fun onError(error: VimeoResponse.Error) {
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
    }

    override fun onSuccess(response: VimeoResponse.Success<Unit>) {
        continuation.resume(Result.Success(connectedAppType))
    }
}
