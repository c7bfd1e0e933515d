package com.beldarex.data.api.entity.response

import r1.k.a.q
import r1.k.a.s

/**
 * The errCode and errorMessage fields read the JSON names "errcode" and "error".
 */
@s(generateAdapter = true)
data class ErrorResponse(val status: String, @field:q(name = "errcode") val errCode: Int, @field:q(name = "error") val errorMessage: String)
