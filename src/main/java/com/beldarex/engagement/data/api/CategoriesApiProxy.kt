/*
 * Declares the suspending call that fetches template filter data.
 */
package com.beldarex.engagement.data.api

import com.beldarex.engagement.domain.model.templates.TemplateFilters

interface CategoriesApiProxy {
    suspend fun getCategoriesInfo(): TemplateFilters
}
