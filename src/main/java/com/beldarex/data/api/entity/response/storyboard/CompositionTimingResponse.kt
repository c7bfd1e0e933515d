/*
 * Pair of non-null floats, start and end, both required in JSON.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompositionTimingResponse(
    val start: Float,
    val end: Float
)
