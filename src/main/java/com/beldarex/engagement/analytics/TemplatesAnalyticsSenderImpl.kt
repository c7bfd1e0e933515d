/*
 * Builds event payloads for the templates screens and forwards each one to the AnalyticsTracker
 * under a fixed event name, passing an event version for some events and none for others. The
 * location comes from a literal, from the injected location provider, or from the flow the caller
 * chose. The provider is read at call time, so it follows the search flag. Category and suggestion
 * clicks share one private builder, and so do category and search template views.
 */
package com.beldarex.engagement.analytics

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi

open class TemplatesAnalyticsSenderImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val analyticsLocationProvider: TemplatesAnalyticsLocationProvider,
) : TemplatesAnalyticsSender {

    override fun sendHomePageVisited(
        isCreationFlowIntroduction: Boolean,
        isGuest: Boolean?,
        isShowTeamSelector: Boolean,
    ) {
        // For example, isShowTeamSelector true gives layout_id 1 and false gives 0.
        // isCreationFlowIntroduction true gives test_layout "sfs", otherwise "templates". isGuest
        // is not put into the payload.
        val data = hashMapOf(
            "type" to "pageview",
            "location" to "create_homepage",
            "layout_id" to (1.takeIf { isShowTeamSelector } ?: 0),
            "third_party_integration" to null,
            "test_layout" to (isCreationFlowIntroduction.takeIf { it }?.let { "sfs" } ?: "templates"),
        )

        analyticsTracker.sendEvent("visit_create_homepage", data, AnalyticsEventVersions.V_4)
    }

    override fun sendCategoryClicked(
        category: TemplatesUi.Category,
        position: Int,
    ) {
        // The location is whatever the provider reports now, for example "templates_search" while
        // isSearchOpened is true.
        sendCategoryClick(category, position, analyticsLocationProvider.location())
    }

    override fun sendTemplatesSearchTriggered(text: String, useSuggestion: Boolean) {
        // query_type separates a tapped suggestion from typed text, while the location stays fixed
        // at the homepage.
        val data = hashMapOf(
            "query" to text,
            "location" to "create_homepage",
            "third_party_integration" to null,
            "query_type" to (if (useSuggestion) "suggestion" else "free_text"),
        )

        analyticsTracker.sendEvent("templates_search", data, AnalyticsEventVersions.V_3)
    }

    override fun sendTemplatesSearchEmptyStateTriggered(query: String) {
        val data = hashMapOf(
            "query" to query,
            "third_party_integration" to null,
        )

        analyticsTracker.sendEvent("viewed_template_search_empty_state", data, AnalyticsEventVersions.V_2)
    }

    override fun sendTemplatesSearchCategorySuggestionClicked(category: TemplatesUi.Category, position: Int) {
        // Unlike a plain category click, the location is always the search screen and does not
        // depend on the provider.
        sendCategoryClick(category, position, "templates_search")
    }

    override fun sendTemplateViewedEventFromCategory(position: Int, template: Template, categoryKeyword: String?) {
        // Only the keyword is passed, so is_search_flow comes out false and search_query is null.
        sendTemplateViewedEvent(position, template, categoryKeyword, null, "create_homepage")
    }

    override fun sendTemplateViewedEventFromSearch(position: Int, template: Template, searchQuery: String?) {
        // Only the query is passed, so is_category_flow comes out false and category_name is null.
        sendTemplateViewedEvent(position, template, null, searchQuery, "create_search_template_list")
    }

    override fun sendDuplicateClicked(
        position: Int,
        template: Template,
        searchQuery: String?,
        categoryKeyword: String?,
    ) {
        // A blank query such as "  " counts as no search. When a search is active, the keyword is
        // dropped. For example, query "cake" with keyword "birthday" gives the search location,
        // is_category_flow false, category_name null and search_query "cake". search_query still
        // carries the raw argument even when it is blank.
        val isSearch = !searchQuery.isNullOrBlank()
        val keywordInternal = if (isSearch) null else categoryKeyword
        val data = hashMapOf(
            "location" to if (isSearch) "create_search_template_list" else "create_homepage",
            "position_num" to position,
            "template_id" to template.vitid,
            "template_name" to template.name,
            "tier" to template.tier.name,
            "template_type" to "template",
            "is_category_flow" to !keywordInternal.isNullOrBlank(),
            "category_name" to keywordInternal,
            "is_search_flow" to (isSearch),
            "search_query" to searchQuery,
            "orientation" to template.orientation.stringValue,
            "third_party_integration" to null,
            "sub_category_name" to null,
            "vsid" to null,
        )

        analyticsTracker.sendEvent("click_to_customize_template", data, AnalyticsEventVersions.V_10)
    }

    override fun sendClickToCloseScreen() {
        // The location follows the provider, so closing from search and closing from the homepage
        // are told apart.
        val data = mapOf(
            "location" to analyticsLocationProvider.location(),
            "vsid" to null,
        )

        analyticsTracker.sendEvent("click_to_close_screen", data)
    }

    override fun sendClickToStartSearch() {
        val data = hashMapOf(
            "location" to analyticsLocationProvider.location(),
            "vsid" to null,
        )

        analyticsTracker.sendEvent("click_to_start_search", data)
    }

    override fun sendTypeInSearchBar() {
        // The location is fixed to the search screen because typing only happens there.
        val data = hashMapOf(
            "location" to "templates_search",
            "vsid" to null,
        )

        analyticsTracker.sendEvent("type_in_search_bar", data)
    }

    override fun sendClickToCancelSearch() {
        val data = hashMapOf(
            "location" to "templates_search",
            "vsid" to null,
        )

        analyticsTracker.sendEvent("click_to_cancel_templates_search", data)
    }

    override fun sendTemplatePreviewClosed(template: Template) {
        // template_id is converted with toInt() here, while the other template events send vitid
        // unchanged.
        val data = mapOf(
            "location" to "",
            "template_id" to template.vitid.toInt(),
            "template_name" to template.name,
            "third_party_integration" to null,
            "vsid" to null,
        )
        analyticsTracker.sendEvent("close_preview_template", data)
    }

    override fun sendClickToScrollBetweenTemplates() {
        // Every value is a constant, so the event only records that a scroll happened.
        val data = hashMapOf(
            "location" to "template_preview",
            "path" to null,
            "third_party_integration" to null,
            "flow" to "-",
        )

        analyticsTracker.sendEvent("click_to_scroll_between_templates", data)
    }

    override fun sendScrollInScreen(screenName: String, reachedEndOfScreen: Boolean) {
        // The screen name and the end-of-screen flag come straight from the caller, and the
        // location is left empty.
        val data = mapOf(
            "vsid" to null,
            "location" to "",
            "reached_end_of_screen" to reachedEndOfScreen,
            "screen_name" to screenName,
        )

        analyticsTracker.sendEvent("scroll_in_screen", data)
    }

    /*private helper functions*/

    private fun sendTemplateViewedEvent(
        position: Int,
        template: Template,
        categoryName: String?,
        searchQuery: String?,
        location: String,
    ) {
        // Each flow flag is true only for a non-blank argument. Callers pass just one of
        // categoryName or searchQuery, so at most one flag is set.
        val data = hashMapOf(
            "location" to location,
            "position_num" to position,
            "template_id" to template.vitid,
            "template_name" to template.name,
            "tier" to template.tier.name,
            "is_category_flow" to !categoryName.isNullOrBlank(),
            "category_name" to categoryName,
            "is_search_flow" to !searchQuery.isNullOrBlank(),
            "search_query" to searchQuery,
            "template_type" to "template",
            "orientation" to template.orientation.stringValue,
            "third_party_integration" to null,
            "sub_category_name" to null,
        )

        analyticsTracker.sendEvent("preview_template", data, AnalyticsEventVersions.V_8)
    }

    /**
     * Category clicks and search suggestion clicks share this payload and differ only in the
     * location string.
     */
    private fun sendCategoryClick(category: TemplatesUi.Category, position: Int, location: String) {
        val data = hashMapOf(
            "category" to category.name,
            "location" to location,
            "category_type" to "template",
            "vsid" to null,
            "number_of_sub_categories" to null,
            "source" to null,
            "position_num" to position,
            "third_party_integration" to null,
        )

        analyticsTracker.sendEvent("clicked_on_category", data, AnalyticsEventVersions.V_9)
    }
}
