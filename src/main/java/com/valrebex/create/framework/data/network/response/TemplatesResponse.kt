/*
 * Holds one decoded page of the templates listing: paging flag and counts, that page's templates,
 * and a recommended list that may be null.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemplatesResponse(
        @Json(name = "got_more") val hasMore: Boolean,
        @Json(name = "curr_page") val currentPage: Int,
        @Json(name = "num_pages") val pagesCount: Int,
        @Json(name = "items") val templates: List<TemplateJson>,
        @Json(name = "suggestions") val recommended: List<TemplateJson>?
)
