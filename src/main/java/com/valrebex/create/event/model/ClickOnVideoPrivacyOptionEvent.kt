package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Event generated when a user selects a privacy option for their video.
 * @param vsid vsid of existing project or video to set privacy options for.
 * @param location The location the user clicked from.
 */
class ClickOnVideoPrivacyOptionEvent(
        val vsid: String,
        val location: String
) : Event {

    override val version: Int = 1

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_on_video_privacy_option"

    /**
     * vsid is non-null here, so only privacy_option can be null. It is always sent as null, which
     * means the selected option is never reported.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
                "location" to location,
                "vsid" to vsid,
                "privacy_option" to null
        )
    }

    override fun addNamespace(service: AnalyticsService) = true
}
