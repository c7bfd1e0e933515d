// Replacement for the networking library's VimeoCallback, which can't be had here: the library is
// the maker's own and is not served by any registry. Written from the app's callers only.
package com.valrebex.networking2

/** Receives the outcome of one request made through [VimeoApiClient]. */
interface VimeoCallback<T> {
    fun onSuccess(response: VimeoResponse.Success<T>)

    fun onError(error: VimeoResponse.Error)
}
