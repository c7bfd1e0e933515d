package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Event generated when the user clicks to close the preview modal.
 * @param vsid vsid of the video project (or null).
 * @param viewRate The percentage of the video that was watched before closing
 * the modal.
 * @param state an optional state of the preview modal.
 */
class ClickToClosePreviewModalEvent(
        private val vsid: String?,
        private val viewRate: Int?,
        private val state: String?
) : Event {

    /**
     * Version 2 of this payload; raise it when the keys below change.
     */
    override val version: Int = 2

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_to_close_preview_modal"

    /**
     * Values are mixed types, since viewRate is an Int, so the map is typed Any?. A null viewRate
     * is sent as a null value and not left out.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "vsid" to vsid,
            "third_party_integration" to null,
            "view_rate" to viewRate,
            "cta" to "x",
            "state" to state
    )

    override fun addNamespace(service: AnalyticsService) = true
}
