/*
 * Holds the twelve tuning values of the real-time suggester as they arrive in JSON: ten Long and
 * two Int properties, each tied to a snake_case key by its @Json annotation. No property is
 * nullable and none has a default, so a response must supply every key.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealTimeSuggesterParamsResponse(
    @Json(name = "realtime_max_input_media")
    val realtimeMaxInputMedia: Long,
    @Json(name = "min_time_between_events")
    val minTimeBetweenEvents: Long,
    @Json(name = "realtime_event_time_threshold")
    val realtimeEventTimeThreshold: Long,
    @Json(name = "max_time_diff_between_assets")
    val maxTimeDiffBetweenAssets: Long,
    @Json(name = "min_time_from_end_of_event")
    val minTimeFromEndOfEvent: Long,
    @Json(name = "recommanded_ndays_for_suggestion")
    val recommendedDaysForSuggestion: Long,
    @Json(name = "min_event_duration_tight")
    val minEventDurationTight: Long,
    @Json(name = "min_event_duration")
    val minEventDuration: Long,
    @Json(name = "time_since_last_suggestion_for_unifiy_events")
    val timeSinceLastSuggestionForUnifiyEvents: Long,
    @Json(name = "max_total_video_duration")
    val maxTotalVideoDuration: Long,
    @Json(name = "max_videos_in_event")
    val maxVideosInEvent: Int,
    @Json(name = "max_nphotos_in_event")
    val maxPhotosInEvent: Int
)
