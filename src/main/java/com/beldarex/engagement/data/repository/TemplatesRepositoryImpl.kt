/*
 * Wraps the templates API proxy so that each call runs on the IO dispatcher and returns a Result
 * instead of throwing. Every public method follows the same path: `runCatching` around one proxy
 * call, `asResult`, then `mapError` through `parseThrowable`. Only `loadTemplates` checks
 * connectivity first and rejects pages past the last one.
 */
package com.beldarex.engagement.data.repository

import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.domain.Result
import com.beldarex.engagement.data.api.TemplatesApiProxy
import com.beldarex.engagement.domain.model.templates.DuplicatedTemplate
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TemplatesRepositoryImpl(
    private val templatesApiProxy: TemplatesApiProxy,
    private val connectivityStatus: NetworkConnectivityStatus
) : TemplatesRepository {

    override suspend fun loadSuggestions(
        query: String
    ): Result<List<TemplatesRepository.Suggestion>, out TemplatesRepository.Error> =
        withContext(Dispatchers.IO) {
            runCatching {
                templatesApiProxy.loadSuggestions(query)
            }.asResult()
        }.mapError(::parseThrowable)

    override suspend fun loadTemplates(
        page: Int,
        keyword: String?,
        query: String?,
        sortedBy: String?,
    ): Result<TemplatesRepository.Page, TemplatesRepository.Error> =
        withContext(Dispatchers.IO) {
            runCatching {
                // Checked before the request so an offline call fails fast. `parseThrowable` turns
                // the exception into `NetworkError`.
                if (connectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                with(templatesApiProxy.getTemplates(page, keyword, query, sortedBy)) {
                    // A page past the end is reported as `NoMoreItems` instead of being returned.
                    // For example, currentPage 4 with totalPages 3 fails, while 3 of 3 succeeds.
                    // Being a `TemplatesRepository.Error`, it passes through `parseThrowable`
                    // unchanged.
                    if (currentPage > totalPages) {
                        throw TemplatesRepository.Error.NoMoreItems()
                    }
                    this
                }
            }.asResult()
        }.mapError(::parseThrowable)

    override suspend fun duplicateTemplate(
        vitid: String
    ): Result<DuplicatedTemplate, TemplatesRepository.Error> =
        withContext(Dispatchers.IO) {
            runCatching {
                templatesApiProxy.duplicateTemplate(vitid)
            }.asResult()
        }.mapError(::parseThrowable)

    override suspend fun getTemplateBy(
        vitid: String
    ): Result<Template, out TemplatesRepository.Error> =
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                templatesApiProxy.getTemplate(vitid)
            }.asResult()
        }.mapError(::parseThrowable)

    /**
     * Connectivity and timeout failures become `NetworkError`. Repository errors keep their own
     * type. Only unrecognised throwables are logged, and they are reported as `ServerError`.
     */
    private fun parseThrowable(throwable: Throwable) = when (throwable) {
        is NetworkNotAvailableException,
        is SocketTimeoutException -> TemplatesRepository.Error.NetworkError()
        is TemplatesRepository.Error -> throwable
        else -> TemplatesRepository.Error.ServerError().also {
            AppLogger.error(throwable, "Could not load template(s)")
        }
    }
}
