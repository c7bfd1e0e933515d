/*
 * Builds the add-clip analytics event, sent only to the BIG_PICTURE service with the capture flow
 * and location reported by their analyticName strings. The payload is the same whatever service is
 * passed, namespacing is always requested and super properties are never added.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class AddClipEvent(
    private val flow: CaptureEventsFlow,
    private val location: CaptureEventsLocation,
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.ADD_CLIP.eventName

    override val version: Int = 2

    /**
     * Both entries are non-null strings, so this map is typed String to String, unlike the
     * nullable payloads of the background-effect events.
     */
    override fun payload(service: AnalyticsService): Map<String, String> =
        mapOf(
            "flow" to flow.analyticName,
            "location" to location.analyticName,
        )

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun addSuperProperties(): Boolean = false
}
