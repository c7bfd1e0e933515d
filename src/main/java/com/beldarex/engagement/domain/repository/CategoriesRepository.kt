/*
 * Declares the contract for loading template categories, returned as TemplateFilters or as one of
 * two error kinds.
 */
package com.beldarex.engagement.domain.repository

import com.beldarex.domain.Result
import com.beldarex.engagement.domain.model.templates.TemplateFilters

interface CategoriesRepository {

    sealed class Error {
        object ServerError : Error()
        object NetworkError : Error()
    }

    suspend fun loadCategories(): Result<TemplateFilters, Error>
}
