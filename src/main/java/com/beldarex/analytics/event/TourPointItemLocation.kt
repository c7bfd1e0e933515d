/*
 * Pairs each tour point place with the fixed string kept in value.
 */
package com.beldarex.analytics.event

enum class TourPointItemLocation(val value: String) {
    ADD("adds_menu"),
    BOTTOM_INSPECTOR("image_sticker"),
    PLAY_PREVIEW("wysiwyg_preview"),
    STORYBOARD("storyboard"),
    SAVE_AND_PREVIEW("preview_button")
}
