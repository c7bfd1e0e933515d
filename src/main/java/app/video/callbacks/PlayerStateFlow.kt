/*
 * Turns a flow of player manager state data into a flow of playback statuses by wrapping the
 * collector. Each upstream value is forwarded as its state field, one for one, with nothing
 * filtered or buffered.
 */
package app.video.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.player2.ExoplayerManagerStateData
import app.video.player.VideoPlayer

class PlayerStateFlow(private val upstream: Flow<ExoplayerManagerStateData>) : Flow<VideoPlayer.PlaybackStatus> {
    override suspend fun collect(collector: FlowCollector<VideoPlayer.PlaybackStatus>) {
        // Each collect call collects the upstream again through a new adapter.
        upstream.collect(PlayerStateCollector(collector))
    }

    private class PlayerStateCollector(private val downstream: FlowCollector<VideoPlayer.PlaybackStatus>) :
        FlowCollector<ExoplayerManagerStateData> {
        override suspend fun emit(value: ExoplayerManagerStateData) {
            downstream.emit(value.state)
        }
    }
}
