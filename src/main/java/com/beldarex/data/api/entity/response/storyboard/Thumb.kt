/*
 * Holds an optional thumb_url plus required integer width and height.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumb(
        val thumb_url: String?,
        val width: Int,
        val height: Int
)
