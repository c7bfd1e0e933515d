/*
 * Describes the click that opens the format modal, carrying the caller's vsid only to BIG_PICTURE
 * at version 2, with addNamespace returning true for every service.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToOpenFormatModalEvent(
    private val vsid: String
) : Event {

    override val name: String = CoreEventName.CLICK_TO_OPEN_FORMAT_MODAL.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * location is always bottom_actions_bar and vsid is passed through as given;
     * third_party_integration and client_version are present but always null.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "vsid" to vsid,
        "third_party_integration" to null,
        "client_version" to null
    )
}
