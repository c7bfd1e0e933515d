/*
 * Fetches category info from the API and turns it into template filters: the tags of every
 * category go into one flat list, and the sort tags are mapped on their own.
 */
package session

import com.beldarex.engagement.data.api.CategoriesApiProxy
import com.beldarex.engagement.domain.model.templates.TagItem
import com.beldarex.engagement.domain.model.templates.TemplateFilters
import mapping.toModel
import network.CategoriesApi

class CategoriesApiProxyImpl(
    private val categoriesApi: CategoriesApi
) : CategoriesApiProxy {

    override suspend fun getCategoriesInfo(): TemplateFilters {
        val response = categoriesApi.getCategoriesInfo()
        // Category grouping is lost; tags keep the category order, and a tag present in two
        // categories appears twice.
        val filters = response.filters.fold(mutableListOf<TagItem>()) { acc, category ->
            acc.addAll(category.tags.map { tagJson -> tagJson.toModel() })
            acc
        }
        val sortTags = response.sort.map { tagJson -> tagJson.toModel() }
        return TemplateFilters(filters, sortTags)
    }

}
