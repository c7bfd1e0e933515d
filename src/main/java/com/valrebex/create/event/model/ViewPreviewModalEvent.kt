/*
 * Builds the analytics event for viewing the preview modal; only vsid carries data, and every
 * other payload key is null.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ViewPreviewModalEvent(
        private val vsid: String?) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "view_preview_modal"

    override val version: Int = 2

    /**
     * Narrows the value type to String?, which Map's covariant value type allows, since every
     * entry is a string or null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
            "vsid" to vsid,
            "location" to null,
            "count_in_session" to null,
            "third_party_integration" to null,
            "orientation" to null
    )

    override fun addNamespace(service: AnalyticsService): Boolean {
        return true
    }
}
