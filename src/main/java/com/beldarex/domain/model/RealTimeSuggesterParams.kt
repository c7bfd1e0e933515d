/*
 * Groups twelve immutable numeric settings into one value: ten Long values and two Int counts.
 */
package com.beldarex.domain.model

/**
 * Units of the Long values are not set here; as a data class it gets equals, hashCode, copy and
 * componentN.
 */
data class RealTimeSuggesterParams (val realtimeMaxInputMedia:Long,
                                    val minTimeBetweenEvents:Long,
                                    val realtimeEventTimeThreshold:Long,
                                    val maxTimeDiffBetweenAssets:Long,
                                    val minTimeFromEndOfEvent:Long,
                                    val recommendedDaysForSuggestion:Long,
                                    val minEventDurationTight:Long,
                                    val minEventDuration:Long,
                                    val timeSinceLastSuggestionForUnifiyEvents:Long,
                                    val maxTotalVideoDuration:Long,
                                    val maxVideosInEvent:Int,
                                    val maxPhotosInEvent:Int
                                    )
