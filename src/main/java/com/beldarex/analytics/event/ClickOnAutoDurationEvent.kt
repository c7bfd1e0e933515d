/*
 * Builds the event for a click on the auto-duration control, sent only to BIG_PICTURE at version 2
 * with addNamespace returning true for every service.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ClickOnAutoDurationEvent(
    private val vsid: String,
    private val isEnabled: Boolean
) : Event {

    override val name: String = CoreEventName.CLICK_ON_AUTO_DURATION_ICON.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * current_state is "enabled" when isEnabled is true and "disabled" otherwise;
     * third_party_integration and clip_id are always sent as null.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "third_party_integration" to null,
        "vsid" to vsid,
        "current_state" to if (isEnabled) "enabled" else "disabled",
        "clip_id" to null
    )
}
