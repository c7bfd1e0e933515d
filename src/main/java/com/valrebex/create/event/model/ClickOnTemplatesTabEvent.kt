package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Event generated when user clicks on the templates tab from the create homepage
 * @param vsid vsid of existing video project or null.
 * @param location location where the tab was clicked
 */
data class ClickOnTemplatesTabEvent(
        val vsid: String? = null,
        val location: String = "create_homepage"
) : Event {

    /**
     * A getter that returns 1 on each read; it behaves like a stored value of 1.
     */
    override val version: Int
        get() = 1

    /**
     * Typed as AnalyticsService rather than KnownAnalyticsServices, which Kotlin allows because
     * List is covariant.
     */
    override val services: List<AnalyticsService> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_on_templates_tab"

    /**
     * The vsid key is sent even when vsid is null, for example when the tab is clicked with no
     * existing project.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "location" to location,
            "vsid" to vsid
    )

    override fun addNamespace(service: AnalyticsService) = true
}
