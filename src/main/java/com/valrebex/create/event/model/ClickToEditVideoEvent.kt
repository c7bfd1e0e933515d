/*
 * Builds the analytics event for a click to edit a video, sent only to the BIG_PICTURE service at
 * version 5. The two secondary constructors turn a StoryboardOrigin into its stringValue, and one
 * also turns a Video into its vsid, before handing off to the primary constructor. As a result,
 * payload only ever reads plain strings.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.presentation.util.StoryboardOrigin
import com.valrebex.create.framework.domain.model.Video

data class ClickToEditVideoEvent(
    val location: String,
    val storyboardOrigin: String?,
    val vsid: String?
) : Event {

    constructor(location: String, storyboardOrigin: StoryboardOrigin?, video: Video) :
        this(location, storyboardOrigin?.stringValue, video.vsid)

    /**
     * A null storyboardOrigin gives a null flow in the payload.
     */
    constructor(location: String, storyboardOrigin: StoryboardOrigin?, vsid: String?) :
        this(location, storyboardOrigin?.stringValue, vsid)

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_edit_video"
    override val version: Int = 5

    /**
     * third_party_integration and template_name are always sent as keys with null values.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location,
        "vsid" to vsid,
        "third_party_integration" to null,
        "template_name" to null,
        "flow" to storyboardOrigin
    )
}
