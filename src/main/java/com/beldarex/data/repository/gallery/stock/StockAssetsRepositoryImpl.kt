/*
 * Fetches stock images and videos page by page through the gallery API and loads stock categories.
 * Each category keeps its own in-memory page cache. Both public methods do their work on the IO
 * dispatcher and capture any thrown exception as a Throwable result. Outside that block, they
 * translate the exception into a repository error value, logging and reporting server failures.
 * getItems checks connectivity first, asks the API only when the cache reports no items for that
 * page and query, and then always answers from the cache.
 */
package com.beldarex.data.repository.gallery.stock

import com.beldarex.data.api.GalleryApi
import com.beldarex.data.api.entity.response.gallery.StockItemsResponse
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.data.repository.gallery.toStockCategoryAsset
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.gallery.StockCategoryAsset
import com.beldarex.domain.repository.gallery.StockAssetsRepository
import logging.AppLogger
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StockAssetsRepositoryImpl(
    private val api: GalleryApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
) : StockAssetsRepository {

    /**
     * Separate caches mean the same page and query for images and videos never share an entry;
     * cache() picks between them.
     */
    private val imagesCache = StockCache()
    private val videosCache = StockCache()

    /**
     * Page 1 with no items yields NoResults, while a later page whose cached list is empty yields
     * NoMoreItems. This lets callers tell an empty search from the end of paging.
     */
    override suspend fun getItems(
        page: Int,
        query: String,
        category: StockAssetsRepository.Category
    ): Result<List<Asset.CloudAsset>, StockAssetsRepository.Error> {
        val result: Result<List<Asset.CloudAsset>, Throwable> = withContext(Dispatchers.IO) {
            try {
                // Connectivity is checked before the cache lookup, so even a page that is already
                // cached fails with NetworkError while offline.
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                val isCategoryCached = cache(category).hasItems(page, query)
                if (!isCategoryCached) {
                    // The category's title is sent as the API category name.
                    val response = api.getIStockItems(page, category.title, query)
                    // convert throws IllegalArgumentException on an unsupported item type. That
                    // exception reaches the else branch below and becomes ServerError.
                    val result = convert(response)
                    // An empty first page is thrown before caching, so it is not stored. An empty
                    // later page is stored, then reported as NoMoreItems by the check below.
                    if(result.isEmpty() && page == 1){
                        throw StockAssetsRepository.StockAssetsNoResultsException()
                    }
                    cache(category).run {
                        putItems(page, query, result)
                    }
                }
                cache(category).getItems(page, query).let { items ->
                    if (items.isEmpty()) {
                        throw StockAssetsRepository.StockAssetsNoMoreItemsException()
                    }
                    Result.success(items)
                }
            } catch (error: Throwable) {
                // Every exception, including the repository's own signal exceptions, is carried as
                // the result's error.
                Result.error(error)
            }
        }
        if (result.isSuccess) {
            // A successful result carries no error, so it is passed on as it is
            @Suppress("UNCHECKED_CAST")
            return result as Result<List<Asset.CloudAsset>, StockAssetsRepository.Error>
        }
        val error = result.errorOrThrow()
        val errMessage = error.message
        // This runs for every failure, including the ordinary NoResults and NoMoreItems outcomes.
        AppLogger.logError("getItems: page=$page, query=$query, category=$category, error = [$errMessage]")
        // Only IOException failures are sent to the error tracker. A SocketTimeoutException, being
        // an IOException, becomes ServerError here. Any other exception, such as an unsupported
        // item type, becomes ServerError without a tracker event.
        return Result.error(
            when (error) {
                is NetworkNotAvailableException -> {
                    AppLogger.logWarning("Failed to get stock items, no network")
                    StockAssetsRepository.Error.NetworkError
                }
                is IOException -> {
                    serverErrorEventTracker.sendEvent(
                        StockAssetsRepository.StockAssetsServerException(
                            "Server error when getting stock items: error= [$errMessage]"
                        )
                    )
                    StockAssetsRepository.Error.ServerError
                }
                is StockAssetsRepository.StockAssetsNoResultsException -> {
                    StockAssetsRepository.Error.NoResults
                }
                is StockAssetsRepository.StockAssetsNoMoreItemsException -> {
                    StockAssetsRepository.Error.NoMoreItems
                }
                else -> {
                    StockAssetsRepository.Error.ServerError
                }
            }
        )
    }

    /**
     * Categories are not cached, so each call requests them from the API after the connectivity
     * check.
     */
    override suspend fun loadCategories(
        category: StockAssetsRepository.Category
    ): Result<List<StockCategoryAsset>, StockAssetsRepository.Error> {
        val result: Result<List<StockCategoryAsset>, Throwable> = withContext(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                Result.success(
                    api.loadCategories(category.title)
                        .categories
                        .map { it.toStockCategoryAsset() }
                )
            } catch (error: Throwable) {
                Result.error(error)
            }
        }
        if (result.isSuccess) {
            // A successful result carries no error, so it is passed on as it is
            @Suppress("UNCHECKED_CAST")
            return result as Result<List<StockCategoryAsset>, StockAssetsRepository.Error>
        }
        val error = result.errorOrThrow()
        // Unlike getItems, a socket timeout here counts as a network error rather than a server
        // error.
        return Result.error(
            when (error) {
                is NetworkNotAvailableException,
                is SocketTimeoutException -> {
                    AppLogger.logWarning("Failed to load istock categories, No network")
                    StockAssetsRepository.Error.NetworkError
                }
                else -> {
                    // Every failure that is neither offline nor a timeout is logged and sent to
                    // the error tracker under its own exception type.
                    val errMessage = "Server error when load categories: error = [${error.message}]"
                    AppLogger.logError(errMessage)
                    serverErrorEventTracker.sendEvent(
                        StockAssetsRepository.StockCategoriesServerException(errMessage)
                    )
                    StockAssetsRepository.Error.ServerError
                }
            }
        )
    }

    /**
     * The when is an expression over the category enum, so a new category will not compile until
     * it gets a cache here.
     */
    private fun cache(category: StockAssetsRepository.Category) = when(category) {
        StockAssetsRepository.Category.VIDEOS -> videosCache
        StockAssetsRepository.Category.IMAGES -> imagesCache
    }

    /**
     * The preview URL is preferred and the thumbnail URL is the fallback, and images also use that
     * preview as their thumbnail. creationDate is 0 and externalId holds the response's service. A
     * video duration of 7 seconds becomes 7000, while a null duration stays null. Any other type
     * aborts the whole page.
     */
    private fun convert(response: StockItemsResponse): List<Asset.CloudAsset> {
        return response.items.map { item ->
            when (item.type) {
                "video" -> Asset.CloudAsset.VideoCloudAsset(
                    id = item.external_id,
                    source = item.preview_url ?: item.thumbnail_url,
                    creationDate = 0L,
                    path = item.preview_url ?: item.thumbnail_url,
                    thumbUrl = item.thumbnail_url,
                    name = item.file_name,
                    externalId = response.service,
                    duration = item.duration?.secToMilisec(),
                    origin = "getty"
                )

                "image" -> Asset.CloudAsset.ImageCloudAsset(
                    id = item.external_id,
                    source = item.preview_url ?: item.thumbnail_url,
                    creationDate = 0L,
                    path = item.preview_url ?: item.thumbnail_url,
                    thumbUrl = item.preview_url ?: item.thumbnail_url,
                    name = item.file_name,
                    externalId = response.service,
                    origin = "getty"
                )

                else -> {
                    throw IllegalArgumentException("Type [${item.type}] is not supported")
                }
            }
        }
    }

}
