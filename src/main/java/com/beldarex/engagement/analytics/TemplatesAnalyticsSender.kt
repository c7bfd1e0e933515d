/*
 * Declares the analytics events for the templates screens. These cover homepage visits, category
 * and suggestion clicks, search, template previews and customize clicks, and close, search-bar and
 * scroll actions. Callers supply list positions, the Template involved, and the active search
 * query or category keyword, which decide which flow an event is attributed to.
 */
package com.beldarex.engagement.analytics

import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi

interface TemplatesAnalyticsSender {
    fun sendHomePageVisited(
        isCreationFlowIntroduction: Boolean,
        isGuest: Boolean?,
        isShowTeamSelector: Boolean,
    )

    fun sendCategoryClicked(
        category: TemplatesUi.Category,
        position: Int,
    )

    fun sendTemplatesSearchTriggered(text: String, useSuggestion: Boolean)

    fun sendTemplatesSearchEmptyStateTriggered(query: String)

    fun sendTemplatesSearchCategorySuggestionClicked(
        category: TemplatesUi.Category,
        position: Int,
    )

    /**
     * The category and search variants differ only in which context string they carry, so a view
     * is attributed to exactly one flow.
     */
    fun sendTemplateViewedEventFromCategory(
        position: Int,
        template: Template,
        categoryKeyword: String?,
    )
    fun sendTemplateViewedEventFromSearch(
        position: Int,
        template: Template,
        searchQuery: String?,
    )
    /**
     * Both the query and the keyword are passed, and the implementation decides which flow wins.
     */
    fun sendDuplicateClicked(
        position: Int,
        template: Template,
        searchQuery: String?,
        categoryKeyword: String?,
    )
    fun sendClickToCloseScreen()
    fun sendClickToStartSearch()
    fun sendTypeInSearchBar()
    fun sendClickToCancelSearch()
    fun sendTemplatePreviewClosed(template: Template)
    fun sendClickToScrollBetweenTemplates()
    fun sendScrollInScreen(screenName: String, reachedEndOfScreen: Boolean)
}
