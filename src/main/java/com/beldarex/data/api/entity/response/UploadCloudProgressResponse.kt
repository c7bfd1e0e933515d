/*
 * Holds upload progress. isSuccess and isDownloaded are computed once at construction, and
 * isDownloaded also needs download_status to be "downloaded".
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadCloudProgressResponse(
    val bytes_completed: Int?,
    val download_status: String?,
    val total_bytes: Int,
    val status: String,
) {
    val isSuccess : Boolean = status == "OK"
    val isDownloaded : Boolean = status == "OK" && download_status == "downloaded"
}
