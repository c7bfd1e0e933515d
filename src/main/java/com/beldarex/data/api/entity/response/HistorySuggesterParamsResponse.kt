/*
 * Carries the required minimum time read from the min_time_for_history_event key.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistorySuggesterParamsResponse(
    @Json(name = "min_time_for_history_event") val minTimeForHistoryEvent: Long
)
