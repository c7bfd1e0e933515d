/*
 * Holds one snapshot of a video's processing: a required stage from Status, with progress, hashes,
 * url, thumbnail and watermark flag all nullable.
 */
package com.beldarex.domain.model

data class VideoStatus(
    val progress: Int?,
    val status: Status,
    val sessionStatus: String?,
    val hash: String?,
    val uhash: String?,
    val url: String?,
    val thumb: String?,
    val hasWatermark: Boolean?
) {
    enum class Status {
        ANALYZING,
        RENDERING,
        WRAPPING_UP,
        REMOVE_WATERMARK,
        READY
    }
}
