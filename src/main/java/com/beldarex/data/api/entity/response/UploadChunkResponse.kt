package com.beldarex.data.api.entity.response

import yk.Json
import yk.JsonClass

/**
 * The JSON key "errcode" maps to errCode; error and errCode are optional.
 */
@JsonClass(generateAdapter = true)
data class UploadChunkResponse(
    override val status: String,
    val error: String?,
    @Json(name = "errcode") val errCode: Int?
) : Status(status)
