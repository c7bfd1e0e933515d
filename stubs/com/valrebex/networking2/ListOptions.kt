// Replacement for the networking library's default request cache setting, which can't be had here:
// the library is the maker's own and is not served by any registry. Written from the app's callers
// (ListOptions.DEFAULT passed where the client takes an OkHttp CacheControl).
package com.valrebex.networking2

import okhttp3.CacheControl

object ListOptions {
    /** No cache directive of the app's own: the request follows the server's caching headers. */
    @JvmField
    val DEFAULT: CacheControl = CacheControl.Builder().build()
}
