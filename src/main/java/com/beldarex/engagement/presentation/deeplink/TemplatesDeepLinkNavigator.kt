/*
 * Navigation requests for a template, a category or a search query.
 */
package com.beldarex.engagement.presentation.deeplink

interface TemplatesDeepLinkNavigator {

    fun requestTemplateBy(vitid: String)

    fun requestCategoryBy(keyword: String)

    fun requestSearchBy(query: String)
}
