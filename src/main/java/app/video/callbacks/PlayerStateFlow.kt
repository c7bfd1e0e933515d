package app.video.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.player2.ExoplayerManagerStateData as PlaybackEvent
import app.video.player.VideoPlayer as ExoPlayerManager

/**
 * Maps each playback event to its player state, emitting in the same order without buffering.
 */
class PlayerStateFlow(private val upstream: Flow<PlaybackEvent>) : Flow<ExoPlayerManager.PlayerState2> {
    override suspend fun collect(collector: FlowCollector<ExoPlayerManager.PlayerState2>) {
        upstream.collect(PlayerStateCollector(collector))
    }

    private class PlayerStateCollector(private val downstream: FlowCollector<ExoPlayerManager.PlayerState2>) :
        FlowCollector<PlaybackEvent> {
        override suspend fun emit(value: PlaybackEvent) {
            downstream.emit(value.state)
        }
    }
}
