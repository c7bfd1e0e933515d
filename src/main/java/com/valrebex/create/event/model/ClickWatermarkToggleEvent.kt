/*
 * Reports a watermark toggle tap as a BIG_PICTURE analytics event. Its location defaults to the
 * analytics name of the video-item upsell origin.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.AnalyticsUpsellOrigin

class ClickWatermarkToggleEvent(
    private val vsid: String?,
    private val location: String? = AnalyticsUpsellOrigin.VideoItem.analyticsName,
    private val isToggleOn: Boolean = false
) : Event {

    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_on_watermark_toggle"
    override val version: Int = 4

    /**
     * The watermark key holds the toggle state as a Boolean and is false unless one is passed.
     * This is a plain class, not a data class, so two events with equal values are not equal.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "vsid" to vsid,
        "watermark" to isToggleOn,
        "third_party_integration" to null
    )
}
