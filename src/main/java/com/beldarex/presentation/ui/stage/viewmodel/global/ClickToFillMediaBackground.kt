/*
 * Reports a fill-media-background click to BIG_PICTURE. It takes vsid and flow as plain strings
 * rather than the CaptureEvents types used elsewhere. The payload is a String? map whose location
 * is always "editor".
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToFillMediaBackground(
    private val vsid: String,
    private val flow: String
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.CLICK_TO_FILL_MEDIA_BACKGROUND.eventName
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * Unlike most events here, vsid comes from the caller; only third_party_integration is always
     * null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "flow" to flow,
        "location" to "editor",
        "vsid" to vsid,
        "third_party_integration" to null
    )
}
