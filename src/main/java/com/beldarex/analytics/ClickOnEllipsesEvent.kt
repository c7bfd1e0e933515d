/*
 * Describes the click-on-ellipses analytics event at version 1, sent only to the BIG_PICTURE
 * service, with a payload of location and vsid, where vsid may be null.
 */
package com.beldarex.analytics

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickOnEllipsesEvent(private val location: String, private val vsid: String?) : Event {

    override val name: String = CoreEventName.CLICK_ON_ELLIPSES.eventName
    override val version: Int = 1
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    /**
     * Returns true whatever service is passed.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf("location" to location, "vsid" to vsid)
    }
}
