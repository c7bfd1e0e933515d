/*
 * Lists where a capture happened; AddClipEvent reports analyticName under its location key.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

enum class CaptureEventsLocation(val analyticName: String) {
    CAMERA(
        "camera"
    ),
    CAMERA_PREVIEW(
        "camera_preview"
    ),
    MEDIA_SCREEN(
        "media_screen"
    ),
    ZALVALIX_MODAL(
        "zalvalix_modal"
    ),
}
