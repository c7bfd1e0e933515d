package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Payload values are fixed; the payload does not read elementType, so every instance reports the
 * zalvalix modal with null vsid and integration.
 */
data class TextTypeEvent(
    private val elementType: ElementType = ElementType.ZALVALIX
) : Event {

    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.TEXT_TYPE.eventName

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * The same map is sent to every service in services, because the service argument is not read.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to "zalvalix_modal",
        "element_type" to ElementType.ZALVALIX.analyticName,
        "via" to "modal",
        "vsid" to null,
        "third_party_integration" to null
    )

    enum class ElementType(val analyticName: String) {
        ZALVALIX("zalvalix")
    }
}
