/*
 * Holds a required thumb string and an optional slideThumb mapped to JSON slide_thumb.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Theme(
        val thumb: String,
        @Json(name = "slide_thumb")
        val slideThumb: String?
)
