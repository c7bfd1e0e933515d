/*
 * Defines a player listener that turns playback status changes into a RetryState published on a
 * mutable state flow. Retry, Error and Started carry an attempt number, a total that defaults to
 * six and an optional failure; the other states carry no data.
 */
package app.video.player

import com.google.android.exoplayer2.PlaybackException
import kotlinx.coroutines.flow.MutableStateFlow

interface RetryController : VideoPlayer.PlayerListener {
    val stateFlow: MutableStateFlow<RetryState>

    sealed class RetryState {
        interface RetryInfo {
            val connectionAttempt: Int
            val totalAttempts: Int
            val error: PlaybackException?
        }

        object Idle : RetryState()
        object Connecting : RetryState()

        data class Retry(
            override val connectionAttempt: Int,
            override val totalAttempts: Int = 6,
            override val error: PlaybackException? = null,
        ) : RetryState(), RetryInfo

        // Both counts default to 6, the counter value at which RetryControllerImpl stops retrying
        // and emits this state.
        data class Error(
            override val connectionAttempt: Int = 6,
            override val totalAttempts: Int = 6,
            override val error: PlaybackException?,
        ) : RetryState(), RetryInfo

        data class Started(
            override val connectionAttempt: Int,
            override val totalAttempts: Int = 6,
            override val error: PlaybackException? = null,
        ) : RetryState(), RetryInfo

        object Finished: RetryState()
        object Stopped: RetryState()
    }
}
