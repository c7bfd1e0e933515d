/*
 * Pairs a playback status with the exception that came with it, if any.
 */
package app.player2

import app.video.player.VideoPlayer
import com.google.android.exoplayer2.PlaybackException

data class ExoplayerManagerStateData(
    val state: VideoPlayer.PlaybackStatus,
    val error: PlaybackException?
)
