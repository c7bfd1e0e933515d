/*
 * Describes the analytics event for pressing next in a creation flow. It carries only location and
 * flow, each as its analyticName string, and is sent to the BIG_PICTURE service alone.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickNextOnCreationFlowEvent(
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.CLICK_NEXT_ON_CREATION_FLOW.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Unlike the Any? maps of most events here, the values in this map are only strings or null.
     * vsid, screen_name and third_party_integration are written as null keys on every call.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        val payload = mutableMapOf<String, String?>()
        payload["location"] = location.analyticName
        payload["flow"] = flow.analyticName
        payload["vsid"] = null
        payload["screen_name"] = null
        payload["third_party_integration"] = null
        return payload
    }
}
