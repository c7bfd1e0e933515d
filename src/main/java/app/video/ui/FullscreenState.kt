/*
 * Fullscreen-mode states as list items, with two error variants that each carry an optional
 * throwable.
 */
package app.video.ui

sealed class FullscreenState : VideoListItem() {
    object Exited: FullscreenState()
    object Entered: FullscreenState()
    object Pending: FullscreenState()
    data class Error(val throwable: Throwable?) : FullscreenState()
    data class FullscreenError(val throwable: Throwable?) : FullscreenState()
}
