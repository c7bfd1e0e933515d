/*
 * Describes the click that opens the style modal, sent only to BIG_PICTURE at version 2 with
 * addNamespace returning true for every service.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToOpenStyleModalEvent(
    private val vsid: String
) : Event {

    override val name: String = CoreEventName.CLICK_TO_OPEN_STYLE_MODAL.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * location is fixed, vsid comes from the constructor, and clip_id is always null.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "vsid" to vsid,
        "clip_id" to null
    )
}
