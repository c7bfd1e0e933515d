/*
 * Holds two optional Color values, brand and custom, that Moshi reads from JSON.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalColorPalettes(
    val brand: Color?,
    val custom: Color?
)
