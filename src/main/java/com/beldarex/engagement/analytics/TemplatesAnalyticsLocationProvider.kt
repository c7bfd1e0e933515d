/*
 * Contract for naming the current templates analytics location, driven by a settable search flag.
 */
package com.beldarex.engagement.analytics

interface TemplatesAnalyticsLocationProvider {
    fun location(): String
    var isSearchOpened: Boolean
}
