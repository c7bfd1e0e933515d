package app.player2

import app.video.player.VideoPlayer
import playback.PlaybackFailure

/**
 * One player state change, with the failure when there is one, otherwise null.
 */
data class ExoplayerManagerStateData(
    val state: VideoPlayer.PlayerState,
    val error: PlaybackFailure?
)
