/*
 * Holds three optional color strings, any of which may be null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Color(
    val default: String?,
    val primary: String?,
    val secondary: String?
)
