/*
 * Four required values that Moshi maps using the same JSON key names.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorPaletteResponse(
    val primary: String,
    val secondary: String,
    val default: String,
    val order: Int,
)
