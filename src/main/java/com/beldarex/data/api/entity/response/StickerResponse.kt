/*
 * Describes a sticker as read from JSON: @Json maps snake_case keys such as display_name,
 * meta_data and base_sticker onto Kotlin properties, and generateAdapter has Moshi build a
 * dedicated adapter for each class. Nested classes hold the metadata defaults, optional in and out
 * timings, and downloadable asset files. Nullable properties may be absent from the payload or
 * null in it.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StickerResponse(
    @Json(name = "display_name") val displayName: String,
    val name: String,
    @Json(name = "meta_data") val meta: StickerMeta?,
    @Json(name = "base_sticker") val baseSticker: Boolean,
    @Json(name = "thumbnails") val thumbs: List<FontResponse.Thumb>?,
    val order: Int,
    val libs: List<AssetFile>?
) {

    @JsonClass(generateAdapter = true)
    data class StickerMeta(
        val defaults: Defaults,
        val timings: StickerAnimationTiming?
    )

    @JsonClass(generateAdapter = true)
    data class Defaults(
        @Json(name = "bg_alpha") val bgAlpha: Int,
        val scale: String,
        val alignment: String
    )

    @JsonClass(generateAdapter = true)
    data class StickerAnimationTiming(
        @Json(name = "out") val outTime: Float?,
        @Json(name = "in") val inTime: Float?
    )

    @JsonClass(generateAdapter = true)
    data class AssetFile(
        val url: String,
        val size: String?,
        val md5: String
    )
}
