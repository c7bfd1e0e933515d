/*
 * Describes the click that opens the layout modal, sent only to BIG_PICTURE with addNamespace
 * true; unlike the format, sticker and style modal events here, its version is 1.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToOpenLayoutModalEvent(
    private val vsid: String
) : Event {

    override val name: String = CoreEventName.CLICK_TO_OPEN_LAYOUT_MODAL.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * The payload holds only the fixed location and the given vsid, with no null placeholder keys.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "vsid" to vsid
    )
}
