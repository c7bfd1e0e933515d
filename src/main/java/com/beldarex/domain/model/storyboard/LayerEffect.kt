/*
 * Models one layer effect as a Name paired with an Options payload. Options has a stateless
 * UnknownOptions object and data subclasses that each carry one integer setting.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayerEffect(
  val name: Name,
  val options: Options,
) {
  enum class Name {
    GRAYSCALE,
    BLUR,
    DARKEN,
    LIGHTEN,
    UNKNOWN
  }

  /**
   * Sealed, so a when over Options must name every subclass declared here to be exhaustive.
   */
  sealed class Options

  object UnknownOptions : Options()

  @JsonClass(generateAdapter = true)
  data class GrayscaleOptions(
    val blend: Int,
  ) : Options()

  @JsonClass(generateAdapter = true)
  data class SaturationOptions(
    val opacity: Int,
  ) : Options()

  @JsonClass(generateAdapter = true)
  data class BlurOptions(
    val radius: Int,
  ) : Options()

  companion object {
    const val LIGHT_BLUR_RADIUS = 10
    const val DEFAULT_BLUR_RADIUS = 20
  }
}
