/*
 * Analytics event for picking a video orientation, sent at version 3 to BIG_PICTURE and ALOOMA.
 * The payload reports the vsid and a normalised selection, a fixed flow "wizard" and location
 * "story_screen", and a null third_party_integration entry.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickToSelectOrientationEvent(
    private val vsid: String?,
    private val ratio: String?,
    private val flow: String = "wizard",
    private val location: String = "story_screen"
) : Event {
    override val name: String = CoreEventName.CLICK_TO_SELECT_ORIENTATION.eventName
    override val version: Int = 3
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)
    /**
     * Only "landscape" and "portrait" pass through unchanged. Any other ratio, including null or
     * an empty string, is reported as "square".
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
            "vsid" to vsid,
            "selection" to when(ratio) {
                "landscape" -> "landscape"
                "portrait" -> "portrait"
                else -> "square"
            },
            "flow" to "wizard",
            "location" to "story_screen",
            "third_party_integration" to null,
        )
    }
}
