/*
 * Builds the analytics event for cancelling from the zalvalix modal, sent only to BIG_PICTURE with
 * the caller's flow string. Its name is a literal string, not a CoreEventName entry, and it does
 * not override addNamespace.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ClickToCancelZalvalix(
    private val flow: String,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "vimeo.click_to_cancel_zalvalix"

    override val version: Int = 1

    /**
     * Only flow comes from the caller. vsid and third_party_integration are written as null keys.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>()
        payload["flow"] = flow
        // Location is fixed to the zalvalix modal regardless of caller.
        payload["location"] = CaptureEventsLocation.ZALVALIX_MODAL.analyticName
        payload["vsid"] = null
        payload["third_party_integration"] = null
        return payload
    }
}
