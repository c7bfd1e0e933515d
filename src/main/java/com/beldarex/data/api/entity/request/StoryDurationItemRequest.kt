package com.beldarex.data.api.entity.request

import com.squareup.moshi.JsonClass

/**
 * One media item sent to estimate a story's duration: its type and, for a video, its duration.
 */
@JsonClass(generateAdapter = true)
data class StoryDurationItemRequest(
    val type: String,
    val duration: Long?,
)
