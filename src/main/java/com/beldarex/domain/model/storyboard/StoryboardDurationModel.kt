/*
 * Total movie length, threshold fields and per-scene float durations keyed by string.
 */
package com.beldarex.domain.model.storyboard

data class StoryboardDurationModel(
    val movieLength: Double,
    val threshExceed: Boolean,
    val premiumThresh: Int?,
    val scenes: Map<String, Float>
)
