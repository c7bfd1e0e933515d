/*
 * Builds a clear-clip-text click as an analytics event sent only to BIG_PICTURE. The payload turns
 * the clip number, location and flow into a flat key map. Because it is a data class, two
 * instances with the same three values compare equal.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToClearClipTextEvent(
    private val clipNum: Int,
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.CLICK_TO_CLEAR_CLIP_TEXT.eventName
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true
    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * The "third_party_integration" and "vsid" keys are always present with null values, so the
     * map always has five entries.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "clip_num" to clipNum,
        "location" to location.analyticName,
        "flow" to flow.analyticName,
        "third_party_integration" to null,
        "vsid" to null
    )
}
