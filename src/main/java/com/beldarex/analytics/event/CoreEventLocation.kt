/*
 * Holds the single location string, bottom_actions_bar, that the event classes here send.
 */
package com.beldarex.analytics.event

enum class CoreEventLocation(val value: String) {
    LOCATION_BOTTOM_ACTIONS_BAR("bottom_actions_bar"),
}
