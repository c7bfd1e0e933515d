/*
 * Reports a clip action to BIG_PICTURE as version 2 of CLIP_ACTIONS, with the action, location and
 * flow sent as strings. Action has one value, DELETE.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClipActionsEvent(
    private val action: Action,
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.CLIP_ACTIONS.eventName
    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Returns false outright, whereas most events here defer to the Event default.
     */
    override fun addSuperProperties(): Boolean = false

    /**
     * There are no nullable keys, so the map is typed Map<String, String>; for example, DELETE
     * yields cta "delete".
     */
    override fun payload(service: AnalyticsService): Map<String, String> = mapOf(
        "cta" to action.analyticName,
        "location" to location.analyticName,
        "flow" to flow.analyticName
    )

    enum class Action(val analyticName: String) {
        DELETE("delete")
    }
}
