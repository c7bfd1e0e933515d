/*
 * Fetches template pages for the templates store and dispatches each result back as a paginator
 * action.
 */
package com.beldarex.engagement.data.paging

import com.beldarex.engagement.data.store.TemplatesStore
import com.beldarex.engagement.domain.repository.TemplatesRepository

internal class TemplatesPagingController(
        store: TemplatesStore,
        private val templatesRepository: TemplatesRepository
) : CommonPagingController<TemplatesStore>(store) {

    override suspend fun fetch(page: Page) {
        // A non-blank search query wins; the category keyword is sent only without one.
        val category = if (store.searchQuery.isNullOrBlank()) {
            store.selectedCategory?.keyword
        } else null

        // Casting fails for a linked page; getOrThrow rethrows a failed load.
        val templatePage = templatesRepository.loadTemplates(
                page = (page as Page.Numeric).page,
                keyword = category,
                query = store.searchQuery,
                sortedBy = store.defaultSortingOption?.id,
        ).getOrThrow()

        // Empty or null templates raise EmptyPageException with the recommendations; page 3 of 3
        // gives LastPage, page 2 of 3 NewPage.
        val pageAction = when {
            templatePage.templates.isNullOrEmpty() -> {
                Paginator.Action.PageError(Paginator.EmptyPageException(templatePage.recommended))
            }
            templatePage.currentPage >= templatePage.totalPages -> {
                Paginator.Action.LastPage(page, templatePage.templates)
            }
            else -> {
                Paginator.Action.NewPage(page, templatePage.templates)
            }
        }

        store.dispatch(pageAction)
    }
}
