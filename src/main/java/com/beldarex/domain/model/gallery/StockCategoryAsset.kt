/*
 * Pairs a stock category title with its thumbnail URL.
 */
package com.beldarex.domain.model.gallery

data class StockCategoryAsset(
    val title: String,
    val thumbUrl: String
)
