/*
 * Builds the analytics event for opening the share dialog, sent to the BIG_PICTURE service at
 * version 3. Its payload is typed Map<String, Any?> because it mixes a Boolean with strings.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.framework.domain.model.Video

data class ClickToOpenShareDialogEvent(
    val location: String,
    val video: Video
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "click_to_open_share_dialog"

    override val version: Int = 3

    /**
     * is_instant_playback takes the value isTranscoding returns when payload is called, not when
     * the event is built.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "path" to null,
        "is_instant_playback" to video.isTranscoding(),
        // Falls back to the VSID when the video has no Vimeo id yet.
        "clip_id" to (video.vimeoVideoId ?: video.vsid)
    )
}
