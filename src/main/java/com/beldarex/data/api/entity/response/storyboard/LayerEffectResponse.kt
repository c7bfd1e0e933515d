/*
 * Holds one layer effect read from JSON: an optional effect name, and a required options object
 * whose three numeric settings default to null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayerEffectResponse(
    val name: Name?,
    val options: Options
) {
    /**
     * Each constant is matched to a lowercase JSON string.
     */
    enum class Name {
        @Json(name = "grayscale") GRAYSCALE,
        @Json(name = "blur") BLUR,
        @Json(name = "darken") DARKEN,
        @Json(name = "lighten") LIGHTEN
    }

    @JsonClass(generateAdapter = true)
    data class Options(
        val radius: Int? = null,
        val opacity: Int? = null,
        val blend: Int? = null
    )
}
