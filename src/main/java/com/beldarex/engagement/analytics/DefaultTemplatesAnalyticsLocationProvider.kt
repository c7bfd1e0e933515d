/*
 * Names the analytics location: the templates search while the settable flag is on, otherwise the
 * create homepage.
 */
package com.beldarex.engagement.analytics

class DefaultTemplatesAnalyticsLocationProvider : TemplatesAnalyticsLocationProvider {
    override var isSearchOpened: Boolean = false

    override fun location(): String =
        if (isSearchOpened) {
            "templates_search"
        } else {
            "create_homepage"
        }
}
