package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

/**
 * The Duplicate / Copy Template response object gives us a hash and a vsid
 */
@JsonClass(generateAdapter = true)
data class DuplicateTemplateResponse(
    val hash: String,
    val vsid: String
)
