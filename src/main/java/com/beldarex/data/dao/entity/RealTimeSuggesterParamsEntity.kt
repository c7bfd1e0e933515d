/*
 * Holds tuning values for the real-time suggester: Long limits and thresholds, plus Int caps on
 * videos and photos per event.
 */
package com.beldarex.data.dao.entity

data class RealTimeSuggesterParamsEntity(
    val realtimeMaxInputMedia: Long,
    val minTimeBetweenEvents: Long,
    val realtimeEventTimeThreshold: Long,
    val maxTimeDiffBetweenAssets: Long,
    val minTimeFromEndOfEvent: Long,
    val recommendedDaysForSuggestion: Long,
    val minEventDurationTight: Long,
    val minEventDuration: Long,
    val timeSinceLastSuggestionForUnifiyEvents: Long,
    val maxTotalVideoDuration: Long,
    val maxVideosInEvent: Int,
    val maxPhotosInEvent: Int,
)
