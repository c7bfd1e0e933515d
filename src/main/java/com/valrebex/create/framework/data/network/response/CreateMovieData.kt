/*
 * Carries an optional minimum total duration, read from the JSON key min_total_duration.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateMovieData(
  @field:Json(name = "min_total_duration") val minimumTotalDuration: Int?
)
