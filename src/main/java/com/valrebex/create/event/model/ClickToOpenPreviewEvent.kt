/*
 * Builds the analytics event for opening the preview modal, sent to the BIG_PICTURE service at
 * version 1 with namespacing on. Its three fields are private, so only payload reads them.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToOpenPreviewEvent(
    private val vsid: String?,
    private val origin: String?,
    private val flow: String?
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_open_preview_modal"
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * The origin field goes out under the key location, and two keys are always null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "vsid" to vsid,
        "location" to origin,
        "flow" to flow,
        "count_in_session" to null,
        "third_party_integration" to null
    )
}
