/*
 * Turns the SDK's answer to creating a connected app into a Result and resumes the coroutine that
 * the repository suspended. Errors are sorted by HTTP status and API error code. Two known 400
 * cases become exceptions that name the app type, and everything else stays an HttpException.
 */
package app.publish

import app.mapper.toConnectedApp
import app.repository.ConnectedAppFailureException
import app.repository.UnsupportedConnectedAppException
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import network.errors.HttpException

/**
 * Implementation of [VimeoCallback] from the network SDK for a connected app post
 */
class CreateConnectedAppCallback(
    private val continuation: Continuation<Result<ConnectedApp>>,
    private val repository: PublishRepository,
    private val connectedAppType: ConnectedAppType
) : VimeoCallback<com.valrebex.networking2.ConnectedApp> {

    override fun onError(error: VimeoResponse.Error) {
        val statusCode = error.httpStatusCode
        // Non-API errors, a missing reason or a non-numeric code all give 0, which matches neither
        // case below and falls through to HttpException. A code of "2420" parses to 2420.
        val errorCode = (error as? VimeoResponse.Error.Api)?.reason?.errorCode?.toIntOrNull() ?: 0
        val exception = when {
            statusCode == 400 && errorCode == 2420 -> ConnectedAppFailureException(connectedAppType)
            statusCode == 400 && errorCode == 2419 -> UnsupportedConnectedAppException(connectedAppType)
            else -> HttpException(statusCode, error.message)
        }
        continuation.resume(Result.Failure(exception))
    }

    override fun onSuccess(response: VimeoResponse.Success<com.valrebex.networking2.ConnectedApp>) {
        // The SDK model is converted to the domain ConnectedApp before the continuation is
        // resumed.
        response.data.toConnectedApp().let {
            continuation.resume(Result.Success(it))
        }
    }
}
