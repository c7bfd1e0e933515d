/*
 * Pairs a status string with the list of stock categories from one response.
 */
package com.beldarex.data.api.entity.response.gallery

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StockCategoryResponse(
    val status: String,
    val categories: List<StockCategoriesResponse>
)
