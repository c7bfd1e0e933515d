/*
 * Describes a version 5 analytics event sent only to the BIG_PICTURE service, pairing the caller's
 * vsid and location with the fixed create call-to-action.
 */
package com.valrebex.create.framework.presentation.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToCreateFromScratchEvent(
    val vsid: String,
    val location: String
) : Event {

    override val version: Int = VERSION

    override val services: List<AnalyticsService> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    /**
     * The service argument is ignored, so each listed service gets the same map; the two null
     * entries keep their keys present rather than omitted.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        Keys.CTA to FrameworkEventCta.CREATE.value,
        Keys.LOCATION to location,
        Keys.VSID to vsid,
        Keys.THIRD_PARTY_INTEGRATION to null,
        Keys.TEST_LAYOUT to null
    )

    private object Keys {
        const val LOCATION = "location"
        const val CTA = "cta"
        const val VSID = "vsid"
        const val THIRD_PARTY_INTEGRATION = "third_party_integration"
        const val TEST_LAYOUT = "test_layout"
    }

    override val name: String = "click_to_create_from_scratch"

    companion object {
        const val VERSION = 5
    }
}
