/*
 * Holds two required boolean flags, decoded from and encoded to JSON by FlipJsonAdapter.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flip(
    val horizontal: Boolean,
    val vertical: Boolean
)
