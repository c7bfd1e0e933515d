/*
 * Per-video UI states as list items; every state wraps the UiVideo it concerns, exposed through
 * the shared uiVideo property.
 */
package app.video.ui

import ui.video.UiVideo

sealed class VideoUiState(val uiVideo: UiVideo) : VideoListItem() {
    class Ready(uiVideo: UiVideo) : VideoUiState(uiVideo)
    class Loading(uiVideo: UiVideo) : VideoUiState(uiVideo)
    class Shown(uiVideo: UiVideo) : VideoUiState(uiVideo)
    class Hidden(uiVideo: UiVideo) : VideoUiState(uiVideo)
    class Paused(uiVideo: UiVideo) : VideoUiState(uiVideo)
    class Ended(uiVideo: UiVideo) : VideoUiState(uiVideo)
}
