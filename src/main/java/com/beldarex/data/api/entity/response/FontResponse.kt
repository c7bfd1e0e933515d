/*
 * Describes a font entry that Moshi decodes with generated adapters. @Json maps keys such as
 * display_name, meta_data and thumbnails onto the Kotlin names. The nested classes model the
 * nested metadata, thumbnail and language objects, and any non-null property is required in the
 * JSON.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FontResponse(
  val name: String,
  @Json(name = "display_name") val displayName: String,
  val family: String,
  @Json(name = "meta_data") val meta: FontMeta,
  @Json(name = "thumbnails") val thumbs: List<Thumb>,
  val order: Long,
  val languages: List<Language>,
  val libs: List<StickerResponse.AssetFile>
) {

  @JsonClass(generateAdapter = true)
  data class FontMeta(
    val line_height: Double,
    val filename: String,
  )

  @JsonClass(generateAdapter = true)
  data class Thumb(
    val url: String,
    val size: String,
  )

  @JsonClass(generateAdapter = true)
  data class Language(
    val preferred: Boolean,
    @Json(name = "display_name")
    val displayName: String,
    val unicode: String
  )
}
