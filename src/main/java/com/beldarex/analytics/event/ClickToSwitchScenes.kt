/*
 * Describes a scene-switch action in which every constructor argument is placed straight into the
 * payload under a snake_case key; the event goes only to BIG_PICTURE at version 2, with
 * addNamespace returning true.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ClickToSwitchScenes(
    private val flow: String,
    private val location: String,
    private val vsid: String,
    private val switchType: String,
    private val compositionType: String?,
    private val isImageFromSource: Boolean?,
    private val isVideoFromSource: Boolean?,
    private val loadingTime: Float,
    private val isFirstTime: Boolean,
    private val isError: Boolean = false
) : Event {

    override val name: String = CoreEventName.CLICK_TO_SWITCH_SCENES.eventName

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * The three nullable arguments put null into the map when they are null, so the payload's
     * value type is nullable; the keys is_images_from_source and is_videos_from_source are spelled
     * differently from their parameter names.
     */
    override fun payload(service: AnalyticsService) = mapOf(
        "flow" to flow,
        "location" to location,
        "vsid" to vsid,
        "switch_type" to switchType,
        "composition_type" to compositionType,
        "is_images_from_source" to isImageFromSource,
        "is_videos_from_source" to isVideoFromSource,
        "loading_time" to loadingTime,
        "is_first_time" to isFirstTime,
        "is_error" to isError
    )
}
