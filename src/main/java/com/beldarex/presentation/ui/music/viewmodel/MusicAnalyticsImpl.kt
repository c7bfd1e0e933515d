/*
 * Turns music-screen user actions into analytics events sent through the injected
 * AnalyticsTracker. Each method fires one or more named events with fixed location values plus ids
 * supplied by the caller, and two of them set an explicit event version.
 */
package com.beldarex.presentation.ui.music.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker
import kotlin.collections.mapOf

class MusicAnalyticsImpl(private val analyticsTracker: AnalyticsTracker) : MusicAnalytics {

    override fun logShowAnalytics(flow: String) {
        analyticsTracker.sendEvent("view_music_screen", mapOf(
                "flow" to flow,
                "location" to "music_screen"
        ))
        analyticsTracker.sendEvent("trigger_screen_musicselect")

    }

    /**
     * Finishing the creation flow sends four events: each raw event plus a send_facebook_pixel
     * copy carrying its type, with styleId sent as a string.
     */
    override fun logOnFinishCFAnalytics(styleId: Int, styleName: String) {
        analyticsTracker.sendEvent("createManualMovie")
        analyticsTracker.sendEvent("send_facebook_pixel", mapOf("type" to "createManualMovie"))

        analyticsTracker.sendEvent("fb_mobile_content_view", mapOf("content_ID" to styleId.toString(), "content_name" to styleName))
        analyticsTracker.sendEvent("send_facebook_pixel", mapOf(
                "type" to "fb_mobile_content_view",
                "content_ID" to styleId.toString(),
                "content_name" to styleName)
        )
    }

    /**
     * A null track stands for choosing no music: no_music becomes "on" and track_id and track_name
     * are sent as empty strings. A null flow is also sent as an empty string.
     */
    override fun logTrackSelectedAnalytics(vsid: String?, track: TrackUIModel.Music?, flow: String?, tab: String) {
        analyticsTracker.sendEvent("click_to_select_music", properties = mapOf(
            "vsid" to vsid,
            "flow" to (flow ?: ""),
            "location" to "music_screen",
            "tab" to tab,
            "track_id" to (track?.id ?: ""),
            "track_name" to (track?.title ?: ""),
            "no_music" to if (track == null) "on" else "off",
            "third_party_integration" to null
        ), eventVersion = AnalyticsEventVersions.V_4)
    }

    override fun logClickNextOnCreationFlow(vsid: String) {
        analyticsTracker.sendEvent("click_next_on_creation_flow", properties = mapOf(
            "location" to "music_screen",
            "flow" to "wizard",
            "vsid" to vsid,
            "third_party_integration" to null
        ), eventVersion = AnalyticsEventVersions.V_2)
    }

}
