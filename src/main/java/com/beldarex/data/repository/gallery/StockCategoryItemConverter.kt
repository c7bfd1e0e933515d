package com.beldarex.data.repository.gallery

import com.beldarex.data.api.entity.response.gallery.StockCategoriesResponse
import com.beldarex.domain.model.gallery.StockCategoryAsset

/**
 * Converts a stock categories response into a StockCategoryAsset, using localName as the title and
 * keeping thumbUrl.
 */
fun StockCategoriesResponse.toStockCategoryAsset(): StockCategoryAsset =
    StockCategoryAsset(
        title = localName,
        thumbUrl = thumbUrl
    )
