/*
 * Holds a local image sticker upload reply: its status, passed to the Status supertype, plus hash
 * and job id strings.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadLocalImageStickerResponse(
    override val status: String,
    val hash: String,
    val job_id: String
) : Status(status)
