/*
 * Holds one optional brand font name as a string, read by Moshi.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalFonts(
    val brand: String?
)
