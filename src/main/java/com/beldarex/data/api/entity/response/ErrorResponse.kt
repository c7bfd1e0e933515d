/*
 * Carries an error reply; Moshi reads the errcode and error keys into errCode and errorMessage.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(val status: String, @field:Json(name = "errcode") val errCode: Int, @field:Json(name = "error") val errorMessage: String)
