/*
 * Carries the optional video id from the vimeo_video_id key. It is null when the key is absent or
 * null.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeResponse(
    @field:Json(name = "vimeo_video_id") val vimeoId: String?
)
