/*
 * Records a send-logs tap as a BIG_PICTURE analytics event that carries the location and an
 * optional tier.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToSendLogsEvent(val location: String, val currentTier: String?) : Event {
    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name = "click_to_send_logs"
    override val version = 1

    /**
     * The class takes no session id, so vsid is sent as null in every payload.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location,
        "vsid" to null,
        "current_tier" to currentTier
    )

    override fun addNamespace(service: AnalyticsService): Boolean = true
}
