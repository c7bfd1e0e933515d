/*
 * Sends style-screen analytics through two channels. Theme selection goes out as a typed
 * SelectThemeEvent through EventSender. Screen views, wizard next clicks and category taps go
 * straight to AnalyticsTracker as named events with property maps.
 */
package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.analytics.EventSender
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker

internal class StyleAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker,
    private val eventSender: EventSender
) {

    fun logSelectThemeAnalytics(style: StyleUiModel, containerType: String) {
        eventSender.send(SelectThemeEvent(style, containerType))
    }

    fun logShowAnalytics(containerType: String) {
        // One screen view emits two events: the impression with its flow, and a trigger event with
        // no properties.
        analyticsTracker.sendEvent(
            "view_theme_screen", properties = mapOf(
                "flow" to containerType,
                "location" to "theme_screen",
                "type" to "impression"
            )
        )

        analyticsTracker.sendEvent("trigger_screen_editingstyles")
    }

    fun logClickNextOnCreationFlow(vsid: String) {
        // Keys with null values are still put in the map, so how they are handled is left to the
        // tracker.
        analyticsTracker.sendEvent("click_next_on_creation_flow", properties = mapOf(
            "location" to "theme_screen",
            "flow" to "wizard",
            "vsid" to vsid,
            "third_party_integration" to null
        ), eventVersion = AnalyticsEventVersions.V_2)
    }

    /**
     * Each tab tap sends two events, and position is passed as an Int under position_num rather
     * than as text.
     */
    fun themeSelectAnalytics(tabName: String, position: Int) {
        analyticsTracker.sendEvent(
            eventName = "theme_tag_select",
            properties = mapOf(
                "tag" to tabName
            )
        )

        analyticsTracker.sendEvent(
            eventName = "clicked_on_category",
            properties = mapOf(
                "category" to tabName,
                "category_type" to "theme",
                "position_num" to position,
                "location" to "theme_screen",
                "source" to null,
                "vsid" to null,
                "third_party_integration" to null,
                "number_of_sub_categories" to null
            ),
            eventVersion = AnalyticsEventVersions.V_9
        )
    }
}
