/*
 * Declares the suspend contract for paging, searching, fetching and duplicating templates, each
 * returning a Result that holds either data or a typed Error.
 */
package com.beldarex.engagement.domain.repository

import com.beldarex.domain.Result
import com.beldarex.engagement.domain.model.templates.DuplicatedTemplate
import com.beldarex.engagement.domain.model.templates.Template

interface TemplatesRepository {

    data class Suggestion(val title: String, val highlight: String)

    /**
     * One page of results: currentPage and totalPages come with the list, and recommended may be
     * null.
     */
    data class Page(
        val templates: List<Template>,
        val currentPage: Int,
        val totalPages: Int,
        val recommended: List<Template>?
    )

    /**
     * Extends Throwable, so an Error can also be thrown or wrapped as an exception.
     */
    sealed class Error : Throwable() {
        class ServerError : Error()
        class NetworkError : Error()
        class ExceededDraftLimitError : Error()
        class NoMoreItems : Error()
    }

    suspend fun loadTemplates(
        page: Int,
        keyword: String?,
        query: String?,
        sortedBy: String?
    ): Result<Page, Error>

    suspend fun loadSuggestions(query: String): Result<List<Suggestion>, Error>

    suspend fun getTemplateBy(vitid: String): Result<Template, Error>

    suspend fun duplicateTemplate(vitid: String): Result<DuplicatedTemplate, Error>
}
