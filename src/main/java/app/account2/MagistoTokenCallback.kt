/*
 * Bridges a networking callback to a suspended coroutine by resuming it with a Result that holds
 * either the returned token string or a failure.
 */
package app.account2

import com.beldarex.domain.util.Result
import com.valrebex.networking2.TeamToken
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.VimeoResponse
import network.errors.EmptyTokenError
import network.errors.HttpException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MagistoTokenCallback(
    private val continuation: Continuation<Result<String>>
) : VimeoCallback<TeamToken> {

    override fun onSuccess(response: VimeoResponse.Success<TeamToken>) {
        val token = response.data.token
        // A null, empty or whitespace-only token, such as " ", becomes an EmptyTokenError failure
        // rather than a success.
        val result = if (token.isNullOrBlank()) {
            Result.Failure(EmptyTokenError)
        } else {
            Result.Success(token)
        }
        continuation.resume(result)
    }

    override fun onError(error: VimeoResponse.Error) {
        // HTTP errors resume normally with a Failure holding the status code and message, so this
        // path throws nothing into the suspended caller.
        continuation.resume(Result.Failure(HttpException(error.httpStatusCode, error.message)))
    }
}
