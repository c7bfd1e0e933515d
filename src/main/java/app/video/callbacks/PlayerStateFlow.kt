package app.video.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import playback.PlaybackEvent
import player.ExoPlayerManager

/**
 * Maps each playback event to its player state, emitting in the same order without buffering.
 */
class PlayerStateFlow(private val upstream: Flow<PlaybackEvent>) : Flow<ExoPlayerManager.State> {
    override suspend fun collect(collector: FlowCollector<ExoPlayerManager.State>) {
        upstream.collect(PlayerStateCollector(collector))
    }

    private class PlayerStateCollector(private val downstream: FlowCollector<ExoPlayerManager.State>) :
        FlowCollector<PlaybackEvent> {
        override suspend fun emit(value: PlaybackEvent) {
            downstream.emit(value.state)
        }
    }
}
