package playback

/**
 * Told when the player has the current video ready to play; the templates preview calls it on the
 * fragment that implements it instead of starting playback itself.
 */
interface PlaybackReadyListener {
    fun onPlaybackReady()
}
