/*
 * Holds an upload chunk reply: a required status passed to Status, optional error text and an
 * optional errcode number.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadChunkResponse(
    override val status: String,
    val error: String?,
    @Json(name = "errcode") val errCode: Int?
) : Status(status)
