/*
 * Carries one watermark read from JSON, mapping snake_case keys like media_path and bg_alpha onto
 * Kotlin names; every property is non-null with no default, so each key must be present.
 */
package com.beldarex.data.api.entity.response

import com.beldarex.data.api.entity.response.storyboard.FlipResponse
import com.beldarex.data.api.entity.response.storyboard.RectResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatermarkResponse(
    val id: String,
    @Json(name = "media_path") val path: String,
    @Json(name = "bg_color") val backgroundColor: String,
    @Json(name = "bg_alpha") val backgroundAlpha: Int,
    val height: Int,
    val width: Int,
    @Json(name = "rect_from_layout") val rectFromLayout: Boolean,
    @Json(name = "rect") val rectangle: RectResponse,
    @Json(name = "rects") val rectangles: Rects,
    val flip: FlipResponse
) {
    /**
     * Holds one rectangle per screen orientation, and each of the three is required.
     */
    @JsonClass(generateAdapter = true)
    data class Rects(
        val portrait: RectResponse,
        val square: RectResponse,
        val landscape: RectResponse
    )
}
