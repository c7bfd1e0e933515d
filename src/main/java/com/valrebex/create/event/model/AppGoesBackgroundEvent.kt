/*
 * Builds the analytics event for the app going to the background, version 2, sent only to the
 * BIG_PICTURE service.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Analytics event for entering the background.
 */
data class AppGoesBackgroundEvent(
    private val location: String?
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "app_goes_to_background"
    override val version: Int = 2

    /**
     * Namespacing is requested for every service.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * vsid is always sent as an explicit null, and location may also be null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf("last_screen_name" to location,
                "vsid" to null)
    }
}
