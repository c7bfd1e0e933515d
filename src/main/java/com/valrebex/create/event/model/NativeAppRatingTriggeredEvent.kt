/*
 * Builds the analytics event for a triggered native rating prompt, with a fixed name, version and
 * service list, plus a payload map built from the two constructor values and returned unchanged
 * for any service.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 *  Track when in-app rating is triggered
 */
data class NativeAppRatingTriggeredEvent(
        val vsid: String,
        val location: String = "preview_screen"
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "native_app_rating_triggered"

    override val version: Int = 1

    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "vsid" to vsid,
            "location" to location,
            "third_party_integration" to null
    )

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Prints only vsid and location, leaving out the fixed name, version and services.
     */
    override fun toString(): String = "NativeAppRatingTriggeredEvent(vsid=$vsid, location=$location)"
}
