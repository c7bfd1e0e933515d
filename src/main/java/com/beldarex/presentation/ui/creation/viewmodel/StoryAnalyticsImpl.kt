/*
 * Turns story-screen actions into AnalyticsTracker events, with each method building a fixed event
 * name and property map from its arguments. Most calls tag the wizard flow and a location. The
 * impression and sort events pass an explicit event version, while the others use the tracker's
 * overload without one. logViewStoryScreenAnalytics is the only method that sends two events.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker

class StoryAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * num_items takes the caller's count as is, while layout_id and via are constant.
     */
    fun logViewStoryScreenAnalytics(vsid: String, storyItemsNumber: Int) {
        analyticsTracker.sendEvent(
            "view_story_screen",
            mapOf(
                "flow" to "wizard",
                "location" to "story_screen",
                "type" to "impression",
                "layout_id" to 3,
                "via" to "media",
                "num_items" to storyItemsNumber,
                "vsid" to vsid,
                "third_party_integration" to null
            ),
            AnalyticsEventVersions.V_5
        )
        // A second event with no properties follows the impression, so each call records both.
        analyticsTracker.sendEvent("trigger_story_screen")
    }

    fun logSortOptionSelected(sortOption: String, vsid: String) {
        analyticsTracker.sendEvent(
            "vimeo_create.media_sort_option_selected",
            mapOf(
                "location" to "story_screen",
                "flow" to "wizard",
                "third_party_integration" to null,
                "vsid" to vsid,
                "sort_option" to sortOption
            ),
            AnalyticsEventVersions.V_2
        )
    }

    /**
     * Carries no vsid, unlike the other events here.
     */
    fun logReorderItemAnalytics() {
        analyticsTracker.sendEvent(
            "click_to_reorder_scene_in_storyboard",
            mapOf(
                "location" to "storyboard",
                "flow" to "wizard"
            )
        )
    }

    fun logClickOnImageToAddText(vsid: String) {
        analyticsTracker.sendEvent(
            "vimeo.click_on_image_to_add_text",
            mapOf(
                "location" to "story_screen",
                "flow" to "wizard",
                "vsid" to vsid
            )
        )
    }

    /**
     * The notification name and cta are fixed, so only the vsid varies between calls.
     */
    fun logClickNotificationAnalytics(vsid: String) {
        analyticsTracker.sendEvent(
            "clicked_on_notification",
            mapOf(
                "location" to "story_screen",
                "notification_name" to "add_more_media",
                "cta" to "x",
                "vsid" to vsid,
                "third_party_integration" to null
            )
        )
    }
}
