/*
 * Maps each bar type to the fixed string kept in its value.
 */
package com.beldarex.analytics.event

enum class BarType(val value: String) {
    STICKER("text_bar"),
    SCENE("media_bar"),
    GENERAL("scene_bar")
}
