/*
 * Adapts the template search and template APIs to TemplatesApiProxy by mapping JSON responses to
 * domain models. Paging a search, fetching one template, duplicating one and autocomplete are
 * separate calls, and only duplication translates an error.
 */
package session

import com.beldarex.data.api.parser.errorCode
import com.beldarex.engagement.data.api.TemplatesApiProxy
import com.beldarex.engagement.domain.model.templates.DuplicatedTemplate
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.valrebex.create.framework.data.network.response.SuggestionJson
import com.valrebex.create.framework.domain.model.TemplatesSearchResult
import mapping.toModel
import retrofit2.HttpException
import network.TemplateApi
import network.TemplateSearchApi

class TemplatesApiProxyImpl(
    private val searchApi: TemplateSearchApi,
    private val templatesApi: TemplateApi
) : TemplatesApiProxy {

    override suspend fun getTemplates(
        page: Int,
        sort: String?,
        query: String?,
        filter: String?
    ): TemplatesRepository.Page {
        // The search API takes filter before sort, so the arguments are reordered here.
        val templatesResponse = searchApi.getTemplates(page, filter, sort, query)
        // hasMore goes into TemplatesSearchResult but not into the Page, which takes paging from
        // currentPage and pagesCount; recommended stays null when the response has none.
        val result = TemplatesSearchResult(
            templatesResponse.templates.map { it.toModel() },
            templatesResponse.recommended?.map { it.toModel() },
            templatesResponse.hasMore
        )
        return TemplatesRepository.Page(
            result.items,
            templatesResponse.currentPage,
            templatesResponse.pagesCount,
            result.recommended
        )
    }

    override suspend fun getTemplate(hash: String): Template =
        templatesApi.getTemplate(hash).toModel()

    override suspend fun duplicateTemplate(hash: String): DuplicatedTemplate {
        try {
            val response = templatesApi.duplicateTemplate(hash)
            return DuplicatedTemplate(response.hash, response.vsid)
        } catch (throwable: HttpException) {
            // An HttpException with error code 2206 becomes ExceededDraftLimitError, any other
            // HttpException is rethrown unchanged, and other exception types are not caught.
            throw when (throwable.errorCode) {
                2206 -> TemplatesRepository.Error.ExceededDraftLimitError()
                else -> throwable
            }
        }
    }

    override suspend fun loadSuggestions(phrase: String): MutableList<TemplatesRepository.Suggestion> =
        searchApi.autocompleteTemplates(phrase).results.mapTo(mutableListOf()) { it.toModel() }

    /**
     * Private mapping that keeps only text and highlight from each suggestion.
     */
    private fun SuggestionJson.toModel() =
        TemplatesRepository.Suggestion(text, highlight)
}
