package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Event to track when a user clicks on contact support.
 * The location and the current tier are attached to this event.
 */
data class ClickOnContactSupportEvent(
    val location: String,
    val currentTier: String?
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name = "click_on_contact_support"
    override val version = 1

    /**
     * Always true, so a namespace is added for every service.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * vsid is always null and current_tier may be null; location must be non-null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location,
        "vsid" to null,
        "current_tier" to currentTier
    )
}
