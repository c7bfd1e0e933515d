/*
 * Holds one style entry from JSON. Only id is required and every other field may be null. The keys
 * name, font, slide_thumb, package_type, plan_type and PAY map to renamed properties.
 */
package com.beldarex.data.api.entity.response.style

import com.beldarex.data.api.entity.response.storyboard.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleJson(
    val id: Int,
    val thumb: String?,
    val video: String?,
    @Json(name = "name") val title: String?,
    val colors: Color?,
    @Json(name = "font") val fontId: String?,
    val label: String?,
    @Json(name = "slide_thumb") val slideThumb: String?,
    @Json(name = "package_type") val packageType: String?,
    @Json(name = "plan_type") val planType: String?,
    @Json(name = "PAY") val pay: Int?
)
