/*
 * Records whether a flip applies horizontally, vertically, or both.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flip(
  val horizontal: Boolean,
  val vertical: Boolean,
)
