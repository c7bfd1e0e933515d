/*
 * Holds an error reply's code from the key errcode and its text from general.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "errcode") val errorCode: Int,
    @Json(name = "general") val message: String
)
