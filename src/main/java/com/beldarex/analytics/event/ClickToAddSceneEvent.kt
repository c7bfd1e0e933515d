/*
 * Describes the add-scene click event, which takes no arguments, goes only to BIG_PICTURE at
 * version 2, and returns false from addNamespace for any service.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToAddSceneEvent : Event {

    override val name: String = CoreEventName.CLICK_TO_ADD_SCENE.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = false

    /**
     * The payload carries just the fixed bottom_actions_bar location.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value
    )
}
