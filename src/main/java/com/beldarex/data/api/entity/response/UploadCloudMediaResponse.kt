/*
 * Holds a media upload reply whose property names match its JSON keys; isSuccess requires status
 * to be exactly "OK".
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadCloudMediaResponse(
    val size: Int,
    val duration: Double,
    val file_id: String,
    val hash: String,
    val status: String,
    val video_available: Boolean,
) {
    val isSuccess : Boolean
        get() = status == "OK"
}
