/*
 * Builds the analytics event for pausing or playing, sent to the BIG_PICTURE service at version 1
 * with namespacing on. It is a plain class, so two instances with the same values are not equal.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.AnalyticsUpsellOrigin

class ClickToPauseAndPlayEvent(
    private val vsid: String?,
    private val location: String? = AnalyticsUpsellOrigin.DraftPreview.analyticsName,
    private val cta: String? = null,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_to_pause_and_play"

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location,
        "vsid" to vsid,
        "cta" to cta,
        "orientation" to null,
        "is_first_play" to null,
        "third_party_integration" to null
    )
}
