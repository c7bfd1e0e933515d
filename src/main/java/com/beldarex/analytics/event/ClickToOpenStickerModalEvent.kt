/*
 * Describes the click that opens the sticker modal for a given vsid, sent only to BIG_PICTURE at
 * version 2; unlike the format, layout and style modal events, addNamespace returns false for
 * every service.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToOpenStickerModalEvent(
    private val vsid: String
) : Event {

    override val name: String = CoreEventName.CLICK_TO_OPEN_STICKER_MODAL.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = false

    /**
     * third_party_integration and open_type are always sent as null.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "vsid" to vsid,
        "third_party_integration" to null,
        "open_type" to null
    )
}
