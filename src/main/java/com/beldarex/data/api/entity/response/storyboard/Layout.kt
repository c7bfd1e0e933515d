/*
 * Holds a storyboard layout decoded from JSON, and picks its "x4" thumbnail URL as the image.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Layout(
    val images: List<Thumb>,
    val composition: List<Composition>,
    val id: String,
    val default_text_position: RectResponse?,
    val orientation: String,
) {

    /**
     * Set once at construction from the first thumb sized "x4", or null if none matches; the
     * adapter neither reads nor writes it.
     */
    val image: String? = images.find { it.size == "x4" }?.url

    @JsonClass(generateAdapter = true)
    data class Thumb(
        val url: String,
        val size: String
    )
}
