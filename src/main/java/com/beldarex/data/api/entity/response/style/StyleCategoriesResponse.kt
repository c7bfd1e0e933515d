/*
 * Holds a parsed response: a status string and its list of style categories.
 */
package com.beldarex.data.api.entity.response.style

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleCategoriesResponse(
    val status: String,
    val tags: List<StyleCategory>
)
