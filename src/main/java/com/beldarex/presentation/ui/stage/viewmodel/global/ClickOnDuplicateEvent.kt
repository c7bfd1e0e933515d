/*
 * Defines the analytics event for the duplicate button. It reports the scene's type and duration
 * and its counts of b-rolls and stickers to both BIG_PICTURE and ALOOMA. Unlike the option events,
 * location and flow arrive as raw strings, not as typed location and flow values.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickOnDuplicateEvent(
    private val vsid: String,
    private val location: String,
    private val flow: String,
    private val sceneType: String,
    private val sceneDuration: Int,
    private val numberOfBRolls: Int,
    private val numberOfStickers: Int,
) : Event {

    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String = CoreEventName.CLICK_ON_DUPLICATE_BUTTON.eventName

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>()
        payload["vsid"] = vsid
        payload["location"] = location
        payload["flow"] = flow
        payload["scene_type"] = sceneType
        payload["scene_duration"] = sceneDuration
        payload["number_of_broll"] = numberOfBRolls
        // The sticker count is sent under number_of_overlay, so the key differs from the field
        // name. For example, a scene with 3 stickers produces number_of_overlay = 3.
        payload["number_of_overlay"] = numberOfStickers
        payload["third_party_integration"] = null

        return payload
    }
}
