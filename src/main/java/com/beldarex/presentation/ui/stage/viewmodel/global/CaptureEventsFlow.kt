/*
 * Lists the capture flows an event can report; analyticName is the lowercase string sent, for
 * example as AddClipEvent's flow.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

enum class CaptureEventsFlow(val analyticName: String) {
    ZALVALIX(
        "zalvalix"
    ),
    ZALVALIX_DEEPLINK(
        "zalvalix_deeplink"
    ),
    TRANSCRIPT(
        "transcript"
    ),
    EMPTY_EDITOR(
        "empty_editor"
    ),
    WIZARD(
        "wizard"
    ),
}
