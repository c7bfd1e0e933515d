/*
 * Holds the start and end values of a composition's timing.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionTiming(
  val start: Float,
  val end: Float,
)
