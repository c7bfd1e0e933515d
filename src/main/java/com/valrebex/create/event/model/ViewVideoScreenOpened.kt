/*
 * Builds the analytics event for opening the video screen, placing six constructor values straight
 * into the payload with the Boolean kept as a Boolean, and gives a toString that lists those
 * values in declaration order.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ViewVideoScreenOpened(
        val isInstantPlayback: Boolean,
        val videoTier: String?,
        val vsid: String,
        val clipId: String?,
        val location: String,
        val flow: String? = ""
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "view_video_screen_opened"

    override val version: Int = 2

    /**
     * An omitted flow defaults to an empty string and is sent as "", whereas an explicitly null
     * flow is sent as null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "location" to location,
            "video_tier" to videoTier,
            "is_instant_playback" to isInstantPlayback,
            "flow" to flow,
            "vsid" to vsid,
            "clip_id" to clipId
    )

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun toString(): String {
        return "ViewVideoScreenOpened(isInstantPlayback=$isInstantPlayback, " +
                "videoTier=$videoTier, " +
                "vsid=$vsid, " +
                "clipId=$clipId, " +
                "location=$location, " +
                "flow=$flow)"
    }
}
