/*
 * Maps branding JSON to properties, and @Json renames snake_case keys, for example logo_path to
 * logoUrl and brand_scene to displayBrand. Only colors is non-nullable.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Branding(
    @Json(name = "logo_watermark")
    val logoWatermark: Boolean?,

    @Json(name = "brand_scene")
    val displayBrand: Boolean?,

    @Json(name = "logo_path")
    val logoUrl: String?,

    val colors: Color,

    @Json(name = "logo_watermark_position")
    val logoPosition: String?,

    @Json(name = "business_name")
    val businessName: String?,

    val font: String?
)
