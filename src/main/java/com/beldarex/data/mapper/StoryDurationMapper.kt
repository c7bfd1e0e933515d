/*
 * Converts story-duration and estimated-duration responses into domain models, and converts domain
 * duration items into request objects. Each function copies fields directly, except that story
 * durations are narrowed to Int.
 */
package com.beldarex.data.mapper

import com.beldarex.data.api.entity.request.StoryDurationItemRequest
import com.beldarex.data.api.entity.response.EstimatedDurationResponse
import com.beldarex.data.api.entity.response.StoryDurationResponse
import com.beldarex.domain.model.StoryDuration
import com.beldarex.domain.model.gallery.EstimatedDurationModel
import com.beldarex.domain.model.gallery.StoryDurationItem

fun EstimatedDurationResponse.toEstimatedDuration(): EstimatedDurationModel {
    return EstimatedDurationModel(
        estimatedDuration = estimatedDuration,
        packageLimit = packageLimit,
        isLimited = isLimited
    )
}

/**
 * toInt drops any fractional part; for example, a minOutPut of 9.9 would become 9.
 */
fun StoryDurationResponse.toStoryDuration(): StoryDuration {
    return StoryDuration(
        minDuration = minOutPut.toInt(),
        maxDuration = maxOutPut.toInt()
    )
}

fun StoryDurationItem.toStoryItemRequest(): StoryDurationItemRequest {
    return StoryDurationItemRequest(
        type = type,
        duration = duration
    )
}
