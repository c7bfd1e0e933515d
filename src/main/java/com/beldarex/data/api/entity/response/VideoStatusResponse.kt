/*
 * Describes a video's processing state as read from JSON, with a nested last-error record. Most
 * fields are optional, and three top-level keys map from differently named JSON keys.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStatusResponse(
    val status: String,
    val origin: String,
    val hash: String?,
    val uhash: String?,
    val session_status: String,
    val process_time: String?,
    val step: String?,
    val progress: Int?,
    @Json(name = "last_error")
    val lastError: LastError?,
    val url: String?,
    @Json(name = "thumb_npt")
    val thumb: String?,
    @Json(name = "has_watermark")
    val hasWatermark: Boolean?,
) {

    /**
     * True only when session_status is exactly ERR, so a lowercase err counts as no error.
     */
    val isError: Boolean
        get() = session_status == "ERR"

    @JsonClass(generateAdapter = true)
    data class LastError(
        @Json(name = "err_id")
        val errorId: Int,
        @Json(name = "err_msg")
        val message: String,
    )
}
