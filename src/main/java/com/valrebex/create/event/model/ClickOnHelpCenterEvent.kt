package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Event generated when a user clicks on Help Center.
 *
 * @param location location of tapping on Help Center.
 * @param currentTier user current tier.
 */
data class ClickOnHelpCenterEvent(
        val location: String,
        val currentTier: String?
) : Event {

    /**
     * Schema version of this event's payload; raise it when the keys sent by payload change.
     */
    override val version: Int = 1

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_on_help_center"

    /**
     * The "vsid" key is always sent with a null value, so the key stays present in the payload.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
            "vsid" to null,
            "current_tier" to currentTier,
            "location" to location
    )

    override fun addNamespace(service: AnalyticsService) = true
}
