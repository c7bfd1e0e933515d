/*
 * Turns a share-channel selection into a BIG_PICTURE analytics event, flattening its constructor
 * values into one string map.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToSelectShareChannelEvent(
    private val location: String,
    private val copyTo: String,
    private val shareOption: String,
    private val privacy: String?,
    private val templateName: String?,
    private val vsid: String?,
    private val clipId: String?
) : Event {
    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name = "vimeo_create.click_to_select_share_channel"
    override val version = 5

    /**
     * Every service gets the same map. Null vsid, privacy, templateName or clipId stay in the map
     * as null entries rather than being dropped, and privacy goes out under the key privacy_level.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location,
        "copy_to" to copyTo,
        "share_option" to shareOption,
        "vsid" to vsid,
        "privacy_level" to privacy,
        "template_name" to templateName,
        "clip_id" to clipId
    )
}
