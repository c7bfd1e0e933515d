/*
 * Builds the analytics event for choosing a publish channel, sent to the BIG_PICTURE service at
 * version 1 with namespacing on. Only channelName is required, and the other four values may be
 * null and pass through unchanged.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToSelectPublishChannelEvent(
    private val channelName: String,
    private val clipId: String?,
    private val privacyLevel: String?,
    private val templateName: String?,
    private val vsid: String?,
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_select_publish_channel"
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * location is fixed, so every instance reports the same modal whichever screen creates it.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to "pts_modal",
        "clip_id" to clipId,
        "vsid" to vsid,
        "privacy_level" to privacyLevel,
        "template_name" to templateName,
        "channel_name" to channelName
    )
}
