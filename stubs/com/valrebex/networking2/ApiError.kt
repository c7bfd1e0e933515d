// Replacement for the networking library's ApiError and InvalidParameter, which can't be had here:
// the library is the maker's own and is not served by any registry. Written from the app's callers.
package com.valrebex.networking2

import com.squareup.moshi.Json

/** An error body sent by the server. */
data class ApiError(
    @Json(name = "error") val errorMessage: String? = null,
    @Json(name = "error_code") val errorCode: String? = null,
    @Json(name = "developer_message") val developerMessage: String? = null,
    @Json(name = "invalid_parameters") val invalidParameters: List<InvalidParameter>? = null
)

/** One rejected field of a request. */
data class InvalidParameter(
    @Json(name = "field") val field: String? = null,
    @Json(name = "error_code") val errorCode: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "developer_message") val developerMessage: String? = null
)
