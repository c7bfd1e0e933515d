/*
 * Forwards each VideoPlayer state change and its error into a producer channel as
 * ExoplayerManagerStateData. The listener stays registered for as long as the channel is open.
 */
package app.player2

import app.video.player.VideoPlayer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.android.exoplayer2.PlaybackException

class PlayerStateObserver(private val player: VideoPlayer) {

    suspend fun observe(scope: ProducerScope<ExoplayerManagerStateData>) {
        val listener = PlayerStateListener(scope)

        player.addListener(listener)
        scope.awaitClose { player.removeListener(listener) }
    }

    private class PlayerStateListener(private val channel: ProducerScope<ExoplayerManagerStateData>) :
        VideoPlayer.PlayerListener {
        override fun onStateChanged(state: VideoPlayer.PlaybackStatus, error: PlaybackException?) {
            // trySend does not suspend inside the callback, and its failure result is ignored when
            // the channel is full or closed.
            channel.trySend(ExoplayerManagerStateData(state, error))
        }
    }
}
