package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.JsonClass

/**
 * The answer to a soundtrack upload: the hash the uploaded track is known by.
 */
@JsonClass(generateAdapter = true)
data class MusicLocalUploadResponse(
    val hash: String,
)
