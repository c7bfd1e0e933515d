/*
 * Holds two non-null Booleans, horizontal and vertical, bound from JSON by Moshi.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlipResponse(
    val horizontal: Boolean,
    val vertical: Boolean
)
