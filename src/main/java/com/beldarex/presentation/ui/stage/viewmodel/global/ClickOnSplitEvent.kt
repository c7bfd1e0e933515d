/*
 * Defines the analytics event for tapping split on a scene, sent to both BIG_PICTURE and ALOOMA.
 * It reports the scene's type, duration and button state, whether it has b-rolls, and its timeline
 * position. Because it is a data class, two instances built from the same arguments compare equal.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickOnSplitEvent(
    private val vsid: String,
    private val location: String,
    private val flow: String,
    private val sceneType: String,
    private val buttonState: String,
    private val sceneDuration: Int,
    private val timelinePosition: Int?,
    private val hasBRolls: Boolean,
) : Event {

    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String = CoreEventName.CLICK_ON_SPLIT.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>()
        payload["vsid"] = vsid
        // The same vsid is written under both vsid and clip_id, so these two keys carry equal
        // values in every payload.
        payload["clip_id"] = vsid
        payload["location"] = location
        payload["flow"] = flow
        payload["scene_type"] = sceneType
        payload["button_state"] = buttonState
        payload["scene_duration"] = sceneDuration
        payload["is_broll_scene"] = hasBRolls
        // timelinePosition may be null. In that case the key is still present, with a null value.
        payload["timeline_position"] = timelinePosition
        payload["third_party_integration"] = null

        return payload
    }
}
