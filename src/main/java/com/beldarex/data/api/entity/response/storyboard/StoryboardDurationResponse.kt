/*
 * Carries the movie length, a threshold-exceeded flag, an optional premium threshold and per-scene
 * float values keyed by string.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardDurationResponse(
    @Json(name = "movie_length") val movieLength: Double,
    @Json(name = "thresh_exceed") val threshExceed: Boolean,
    @Json(name = "premium_thresh") val premiumThresh: Int?,
    val scenes: Map<String, Float>
)
