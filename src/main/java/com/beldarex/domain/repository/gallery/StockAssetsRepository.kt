/*
 * Contract that pages stock assets by query within a Category and loads the categories for it.
 * Results come back as cloud assets or StockCategoryAsset lists, else one of four Error objects;
 * the plain exceptions mirror NoResults and NoMoreItems.
 */
package com.beldarex.domain.repository.gallery

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.StockCategoryAsset

interface StockAssetsRepository {
    sealed class Error {
        object ServerError : Error()

        object NetworkError : Error()

        object NoMoreItems : Error()

        object NoResults : Error()
    }

    class StockAssetsServerException(message: String) : ServerErrorException(message)

    class StockCategoriesServerException(message: String) : ServerErrorException(message)

    class StockAssetsNoResultsException : Exception("Stock has no results.")

    class StockAssetsNoMoreItemsException : Exception("Stock has no more items.")

    /**
     * title holds the string for each category: "video" or "image".
     */
    enum class Category(val title: String) {
        VIDEOS("video"), IMAGES("image")
    }

    suspend fun getItems(
        page: Int,
        query: String,
        category: Category
    ): Result<List<Asset.CloudAsset>, Error>

    suspend fun loadCategories(category: Category): Result<List<StockCategoryAsset>, Error>
}
