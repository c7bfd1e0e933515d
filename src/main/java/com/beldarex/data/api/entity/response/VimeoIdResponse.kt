/*
 * Carries the Vimeo video id and the instant playback flag decoded from JSON; the flag defaults to
 * false.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VimeoIdResponse(
    @Json(name = "vimeo_video_id")
    val vimeoId: String,
    @Json(name = "instant_playback")
    val isInstantPlaybackActivated: Boolean = false,
)
