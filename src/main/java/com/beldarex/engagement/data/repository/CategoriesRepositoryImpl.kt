package com.beldarex.engagement.data.repository

import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.Result
import com.beldarex.engagement.data.api.CategoriesApiProxy
import com.beldarex.engagement.domain.model.templates.TemplateFilters
import com.beldarex.engagement.domain.repository.CategoriesRepository
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CategoriesRepositoryImpl(
    private val categoriesApi: CategoriesApiProxy,
    private val networkStatus: NetworkConnectivityStatus,
) : CategoriesRepository {

    override suspend fun loadCategories(): Result<TemplateFilters, CategoriesRepository.Error> {
        // The API call runs on the IO dispatcher, and any Throwable, including a cancellation, is
        // turned into an error result instead of propagating.
        val result: Result<TemplateFilters, Throwable> = withContext(Dispatchers.IO) {
            try {
                Result.success(categoriesApi.getCategoriesInfo())
            } catch (e: Throwable) {
                Result.error(e)
            }
        }
        if (result.isSuccess) {
            // This cast is only reached on success, where the error type parameter is never read.
            @Suppress("UNCHECKED_CAST")
            return result as Result<TemplateFilters, CategoriesRepository.Error>
        }
        val error = result.errorOrThrow()
        // Only the message is logged, and it may print as null.
        AppLogger.log("loadCategories: error = [${error.message}]")
        // A failure while the network is up is treated as a server-side problem
        return Result.error(
            if (networkStatus.isAvailable()) {
                CategoriesRepository.Error.ServerError
            } else {
                CategoriesRepository.Error.NetworkError
            }
        )
    }
}
