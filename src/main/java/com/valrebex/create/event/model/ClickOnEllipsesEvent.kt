/*
 * Defines an analytics event for a click on an ellipsis, carrying the location and an optional
 * vsid only to BIG_PICTURE.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickOnEllipsesEvent constructor(
    val location: String,
    val vsid: String?
) : Event {
    override val name: String = "vimeo.click_on_ellipses"

    /**
     * The same map is built for every service, and a null vsid is kept as a key with a null value.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> =
        mapOf(
            "location" to location,
            "vsid" to vsid
        )

    override val version: Int = 1
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
}
