/*
 * Carries a status, two optional hashes and a video flag; isSuccess is true only when status is
 * exactly "OK".
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MedialibExistsResponse(
    val status: String,
    val mhash: String?,
    val video_available: Boolean,
    val hash: String?
) {
    fun isSuccess() = status == "OK"
}
