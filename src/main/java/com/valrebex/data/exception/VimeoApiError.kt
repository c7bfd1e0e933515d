/*
 * Holds the error body returned by the API, with JSON error_code mapped to errorCode.
 */
package com.valrebex.data.exception

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoApiError(val error: String, @field:Json(name = "error_code") val errorCode: Int)
