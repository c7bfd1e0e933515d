/*
 * Holds three required values that Moshi maps under identical JSON names.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorCrayonResponse(
    val name: String,
    val color: String,
    val order: Int,
)
