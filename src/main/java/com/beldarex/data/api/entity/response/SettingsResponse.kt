/*
 * Maps the settings JSON object onto typed fields. Most keys are snake_case names given through
 * @Json, but enabled and defaults use their property names as keys. Nested params and defaults are
 * parsed by their own response types.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsResponse(
    val enabled: Boolean,
    @Json(name = "server_params_refresh_hours_delta")
    val serverParamsRefreshDelta: Int,
    @Json(name = "realtime_suggester_params")
    val realTimeSuggesterParams: RealTimeSuggesterParamsResponse,
    @Json(name = "history_suggester_params")
    val historySuggesterParams: HistorySuggesterParamsResponse,
    val defaults: UserConfigResponse,
    @Json(name = "background_process_minutes_delta")
    val backgroundProcessMinutesDelta: Long,
    @Json(name = "enable_background_process")
    val enableBackgroundProcess: Boolean,
    @Json(name = "db_increment_size")
    val dbIncrementSize: Int,
    @Json(name = "background_db_increment_max")
    val backgroundDbIncrementMax: Int,
)
