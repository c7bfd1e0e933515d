/*
 * Decoded chunk-info reply: status, mhash and vid must be present, while hash, the video flag and
 * the size limits may be null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChunksInfoResponse(
    val status: String,
    val hash: String?,
    val mhash: String,
    val vid: Int,
    val video_available: Boolean?,
    val min_chunk_size: Long?,
    val max_chunk_size: Long?,
    val max_live_photo_chunk_size: Long?,
    val max_chunks: Long?,
) {
    /**
     * The match is exact and case-sensitive, so "ok" yields false.
     */
    fun isSuccess(): Boolean {
        return status == "OK"
    }
}
