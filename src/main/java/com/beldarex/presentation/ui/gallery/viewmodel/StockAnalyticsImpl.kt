/*
 * Builds stock-media analytics events: a category click with its position, and a search event that
 * records the query, result count and whether the query matches a category asset title. The flow
 * string given at construction is attached only to search events.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.domain.repository.gallery.StockAssetsRepository

class StockAnalyticsImpl constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val flowTypeAnalytics: String,
) {
    /**
     * Sent with event version V_6, and position is passed on unchanged.
     */
    fun logCategoryClickAnalytics(category: String, position: Int) = analyticsTracker.sendEvent(
        eventName = "clicked_on_category",
        properties = mapOf(
            "category" to category,
            "category_type" to "stock",
            "position_num" to position,
            "location" to "media_screen",
        ),
        eventVersion = AnalyticsEventVersions.V_6
    )

    fun logStockSearchAnalytics(query: String, category: StockAssetsRepository.Category?, categoryAssets: List<StockCategoryAsset>?, itemsCount: Int) {
        // A search without a category sends nothing.
        if (category == null) return

        // The match is case-sensitive: query "sky" matches title "Blue sky", but "Sky" stays
        // "search". Null assets keep "search", and an empty query matches any title.
        var via: String = "search"
        categoryAssets?.let { currentCategoryAssets ->
            if (currentCategoryAssets.any { it.title.contains(query) }) via = "recommended-keywords"
        }

        analyticsTracker.sendEvent(
            eventName = "media_stock_search",
            properties = mapOf(
                "tab" to "stock",
                "media_type" to category.title,
                "via" to via,
                "num_items" to itemsCount,
                "location" to "media_screen",
                "flow" to flowTypeAnalytics,
                "keyword" to query,
                "third_party_integration" to null
            ),
        )
    }
}
