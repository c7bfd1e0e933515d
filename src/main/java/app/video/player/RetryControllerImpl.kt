/*
 * Maps player status changes to retry states and, on a playback error, fetches a fresh source URL
 * and restarts the player after a five-second wait. Each status change is handled in its own
 * coroutine on the given scope. ERROR goes to scheduleRetry, which uses isRetrying to ignore
 * errors while a retry is pending and connectionAttempts to count attempts up to six. A URL from
 * updateSourceAction is handed to the player on the main dispatcher; a null result starts another
 * attempt with its own delay. STARTED, or giving up, resets both the flag and the counter.
 */
package app.video.player

import com.google.android.exoplayer2.PlaybackException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RetryControllerImpl(
    private val scope: CoroutineScope,
    private val updateSourceAction: suspend () -> String?,
    private val player: VideoPlayer
) : RetryController {
    /**
     * Starts at 1, rises after each Retry emission and returns to 1 on STARTED or after Error.
     */
    private val connectionAttempts = AtomicInteger(1)
    /**
     * Stays true from scheduling until a new source is set or the next attempt begins, so errors
     * in that window are dropped.
     */
    private val isRetrying = AtomicBoolean(false)

    private var retryJob: Job? = null

    override fun onStateChanged(state: VideoPlayer.PlaybackStatus, failure: PlaybackException?) {
        scope.launch {
            when (state) {
                VideoPlayer.PlaybackStatus.IDLE -> {
                    stateFlow.value = RetryController.RetryState.Idle
                }

                VideoPlayer.PlaybackStatus.BUFFERING -> {
                    // The counter is 1 only before any retry, so buffering during a retry leaves
                    // the Retry state visible.
                    if (connectionAttempts.get() == 1) stateFlow.value = RetryController.RetryState.Connecting
                }

                VideoPlayer.PlaybackStatus.STARTED -> {
                    stateFlow.value = RetryController.RetryState.Started(connectionAttempts.get())

                    // Playback is running again: stop any pending retry and reset the counter.
                    retryJob?.cancel()

                    // The reset runs as a separate coroutine on scope, so it may not have run yet
                    // when this block returns.
                    scope.launch {
                        isRetrying.set(false)
                        connectionAttempts.set(1)
                    }
                }

                VideoPlayer.PlaybackStatus.PAUSED -> {
                    stateFlow.value = RetryController.RetryState.Stopped
                }

                VideoPlayer.PlaybackStatus.FINISHED -> {
                    stateFlow.value = RetryController.RetryState.Finished
                }

                VideoPlayer.PlaybackStatus.ERROR -> {
                    scheduleRetry(failure)
                }
            }
        }
    }

    override val stateFlow: MutableStateFlow<RetryController.RetryState> =
        MutableStateFlow(RetryController.RetryState.Idle)

    private fun scheduleRetry(error: Throwable?) {
        if (isRetrying.get()) return

        isRetrying.set(true)
        retryJob = scope.launch(Dispatchers.IO) {
            // Trace: errors emit Retry(1) through Retry(5), raising the counter to 6. The sixth
            // consecutive error therefore emits Error, so at most five source refreshes happen per
            // failure run.
            if (connectionAttempts.get() >= 6) {
                // The error is null here when the attempt came from a null URL, because that path
                // calls scheduleRetry(null).
                stateFlow.value = RetryController.RetryState.Error(error = error as? PlaybackException)
                retryJob?.cancel()
                scope.launch {
                    isRetrying.set(false)
                    connectionAttempts.set(1)
                }
            } else {
                stateFlow.value =
                    RetryController.RetryState.Retry(connectionAttempts.get())
                connectionAttempts.incrementAndGet()
                // The fixed wait runs on the IO dispatcher before every refresh, including ones
                // triggered by a null URL.
                delay(TimeUnit.SECONDS.toMillis(5L))

                val updatedSource = updateSourceAction.invoke()
                if (updatedSource != null) {
                    // Player calls run on Main, and isRetrying is cleared only after the new
                    // source is set.
                    scope.launch(Dispatchers.Main) {
                        player.stop(true)
                        player.setSourceUrl(updatedSource, true)
                        isRetrying.set(false)
                    }
                } else {
                    // The flag must be cleared first, or the recursive call would return at the
                    // isRetrying check.
                    isRetrying.set(false)
                    scheduleRetry(null)
                }
            }
        }
    }
}
