package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

/**
 * A storyboard element's frame: position and size (Rect(0, 0, 1, 1) is the whole frame), read and written by
 * RectJsonAdapter as {"x", "y", "width", "height"}.
 */
@JsonClass(generateAdapter = true)
data class Rect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
