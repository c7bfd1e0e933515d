/*
 * Sends the player's current position into a producer channel every intervalMs while playback
 * runs. A Player.Listener starts a polling coroutine on each state change that finds the player
 * playing, and cancels the previous poller first. The listener stays registered until the channel
 * closes.
 */
package app.player2

import app.video.player.VideoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.android.exoplayer2.Player

class PlayerPositionObserver(
    private val player: VideoPlayer,
    private val intervalMs: Long
) {

    suspend fun observe(scope: ProducerScope<Long>) {
        var jobRef: Job? = null
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (player.isPlaying) {
                    // Cancelling the old poller keeps two loops from sending the same positions
                    // twice.
                    jobRef?.cancel()
                    jobRef = scope.launch {
                        // The loop ends by itself once playback stops, and no final position is
                        // sent then.
                        while (player.isPlaying) {
                            scope.send(player.playerView.currentPosition)
                            delay(intervalMs)
                        }
                    }
                }
            }
        }
        player.playerView.addListener(listener)
        // Suspends until the channel closes, then unregisters the listener.
        scope.awaitClose { player.playerView.removeListener(listener) }

    }
}
