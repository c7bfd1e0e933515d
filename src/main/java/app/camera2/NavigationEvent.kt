package app.camera2

/**
 * A step the capture screen asks its UI to take: leave the screen, or confirm the removal of the
 * clip with the given id.
 */
sealed class NavigationEvent {
    object Back : NavigationEvent()
    data class VideoSelection(val videoId: Long) : NavigationEvent()
}
