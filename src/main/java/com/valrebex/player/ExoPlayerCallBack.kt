package com.valrebex.player

/**
 * Simple callback to report on current player's [state], it's current [duration] and [progress].
 */
@Deprecated("Please, use ExoPlayerManager.Listener or specific listeners of Player instead")
interface ExoPlayerCallBack {

    /**
     * Estimates player's current progress.
     *
     * @param progress - elapsed milliseconds from the media's beginning.
     * @param duration - media's length expressed in milliseconds.
     */
    fun currentPlayerProgress(progress: Long, duration: Long)

    /**
     * Reports current [state] of the player.
     *
     * @see Player.getPlaybackState
     */
    fun onPlayerStateChanged(state: Int)

    /**
     * Reports the video dimensions expressed in pixels.
     *
     * @param width  - the new width of the video, or 0 if there is **no** video.
     * @param height - the new height of the video, or 0 if there is **no** video.
     */
    fun onVideoParameterMeasured(width: Int, height: Int)
}
