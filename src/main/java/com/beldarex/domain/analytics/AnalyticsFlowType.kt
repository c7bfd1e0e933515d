/*
 * Names the app flows, each carrying its lowercase string value.
 */
package com.beldarex.domain.analytics

enum class AnalyticsFlowType(val value: String) {
    EDITOR("editor"),
    EMPTY_EDITOR("empty_editor"),
    WIZARD("wizard"),
    MY_VIDEOS("my_videos")
}
