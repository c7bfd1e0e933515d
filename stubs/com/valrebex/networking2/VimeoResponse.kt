// Replacement for the networking library's VimeoResponse, which can't be had here: the library is
// the maker's own and is not served by any registry. Written from the app's callers only.
package com.valrebex.networking2

/**
 * The outcome of one request: a [Success] carrying the parsed body, or an [Error] carrying what
 * went wrong and the HTTP status (-1 when no response arrived).
 */
sealed class VimeoResponse<out T> {

    class Success<T>(val data: T, val httpStatusCode: Int) : VimeoResponse<T>()

    sealed class Error(val message: String, val httpStatusCode: Int) : VimeoResponse<Nothing>() {

        /** The server answered with an error body. */
        class Api(val reason: ApiError, httpStatusCode: Int) :
            Error(reason.errorMessage ?: reason.developerMessage ?: "API error $httpStatusCode", httpStatusCode)

        /** The request failed before or while talking to the server. */
        class Exception(val throwable: Throwable) :
            Error(throwable.message ?: throwable.toString(), -1)

        /** The server answered with an error that carries no readable error body. */
        class Unknown(val reason: String, httpStatusCode: Int) : Error(reason, httpStatusCode)
    }
}
