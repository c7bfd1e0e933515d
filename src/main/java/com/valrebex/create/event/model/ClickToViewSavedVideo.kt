/*
 * Models a tap to view a saved video as a BIG_PICTURE analytics event whose payload mixes strings,
 * a Boolean and nulls.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToViewSavedVideo(
    val isInstantPlayback: Boolean,
    val videoTier: String?,
    val location: String = "",
    val flow: String = ""
) : Event {
    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name = "click_to_view_saved_video"
    override val version = 3

    /**
     * Values are typed Any? because is_instant_playback stays a Boolean. Location and flow are
     * empty strings unless given, and third_party_integration is always null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "flow" to flow,
        "is_instant_playback" to isInstantPlayback,
        "video_tier" to videoTier,
        "third_party_integration" to null
    )
}
