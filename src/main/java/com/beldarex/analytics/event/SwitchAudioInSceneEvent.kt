/*
 * Records an audio on/off toggle as an analytics event for the BIG_PICTURE service, with a fixed
 * bottom-actions-bar location and a null clip id.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class SwitchAudioInSceneEvent(
    private val vsid: String,
    private val isEnabled: Boolean
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.SWITCH_AUDIO_IN_SCENE.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, String?> {
        // The flag becomes text: true gives "audio on" and false gives "audio off". The service
        // argument is ignored.
        return mapOf(
            "location" to CoreEventLocation.LOCATION_BOTTOM_ACTIONS_BAR.value,
            "vsid" to vsid,
            "clip_id" to null,
            "selection" to if (isEnabled) "audio on" else "audio off"
        )
    }
}
