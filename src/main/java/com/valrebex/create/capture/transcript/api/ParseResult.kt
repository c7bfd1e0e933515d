/*
 * Holds one transcript word with its start and end times, all nullable, read from JSON.
 */
package com.valrebex.create.capture.transcript.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParseResult(
    @Json(name = "word") val text: String?,
    @Json(name = "start_time") val startTime: Double?,
    @Json(name = "end_time") val endTime: Double?
)
