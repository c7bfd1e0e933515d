/*
 * Describes a play or pause click that carries the vsid and a scene count, sent only to
 * BIG_PICTURE at version 3 with addNamespace returning true.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

@Suppress("MagicNumber")
class ClickToPlaySceneEvent(
    private val vsid: String,
    private val isPlay: Boolean,
    private val totalScenes: Int
) : Event {

    override val name: String = CoreEventName.CLICK_TO_PLAY_SCENE.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 3

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * location and via both hold bottom_actions_bar; action is "play" when isPlay is true and
     * "pause" otherwise; total_scenes is passed as given, so a count of zero reaches the payload
     * unchanged, while number_of_played_scene and the client and integration keys are always null.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "vsid" to vsid,
        "third_party_integration" to null,
        "via" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
        "client_version" to null,
        "client_session_start_ts" to null,
        "action" to if (isPlay) "play" else "pause",
        "total_scenes" to totalScenes,
        "number_of_played_scene" to null,
    )
}
