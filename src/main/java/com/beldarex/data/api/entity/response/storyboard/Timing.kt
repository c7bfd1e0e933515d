/*
 * Holds a start and end time as floats, read from JSON by Moshi.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Timing constructor(
  val start_time: Float,
  val end_time: Float,
)
