/*
 * Holds the storyboard asset reply: a status plus an optional watermark, fonts, color palettes
 * keyed by string, color crayons and stickers.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryboardAssetsResponse(
  val status: String,
  val watermark: WatermarkResponse?,
  val fonts: List<FontResponse>?,
  @Json(name = "color_palettes") val colorPalettes: Map<String, ColorPaletteResponse>?,
  @Json(name = "color_crayons") val colorCrayons: List<ColorCrayonResponse>?,
  val stickers: List<StickerResponse>?
) {
  /**
   * True only when status is exactly "OK"; the comparison is case-sensitive.
   */
  val isSuccess get() = status == "OK"
}
