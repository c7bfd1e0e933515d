/*
 * Holds the tag, filter and sort lists of a categories response.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoriesResponse(
    val tags: List<TagJson>,
    val filters: List<FilterJson>,
    val sort: List<TagJson>
)
