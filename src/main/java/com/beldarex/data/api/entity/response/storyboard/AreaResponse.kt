/*
 * Holds a required integer start and end, both non-null after parsing.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaResponse(
    val start: Int,
    val end: Int
)
