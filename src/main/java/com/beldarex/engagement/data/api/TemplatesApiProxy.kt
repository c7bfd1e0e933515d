/*
 * Declares suspending remote calls to fetch one template or a filtered page, duplicate a template,
 * and load query suggestions.
 */
package com.beldarex.engagement.data.api

import com.beldarex.engagement.domain.model.templates.DuplicatedTemplate
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository

interface TemplatesApiProxy {
    suspend fun getTemplate(vtid: String): Template
    /**
     * Filter arguments are nullable, so each may be omitted.
     */
    suspend fun getTemplates(page: Int, keyword: String?, query: String?, sortedBy: String?): TemplatesRepository.Page

    suspend fun duplicateTemplate(vitid: String): DuplicatedTemplate
    suspend fun loadSuggestions(query: String): MutableList<TemplatesRepository.Suggestion>
}
