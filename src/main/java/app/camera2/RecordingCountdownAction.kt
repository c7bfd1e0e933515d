/*
 * Polls the uptime clock to drive the countdown. When time runs out, it builds a recorder with the
 * current rotation, subscribes the view model to its events and marks the state as recording.
 */
package app.camera2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import progress.Progress
import logging.AppLogger
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Counts down before recording, then starts the recorder if none is running yet
internal class RecordingCountdownAction(private val delaySeconds: Int, private val viewModel: CameraRecordViewModel) {
    suspend fun run(): Unit {
        val duration = TimeUnit.SECONDS.toMillis(delaySeconds.toLong())
        val start = SystemClock.uptimeMillis()
        while (true) {
            val elapsed = SystemClock.uptimeMillis() - start
            if (elapsed >= duration) break
            viewModel.uiState.getAndUpdate {
                // With delaySeconds 3 the duration is 3000 ms, so after 1200 ms the state holds
                // 1800 remaining of 3000. A delay of 0 skips this loop.
                it.copy(recordingState = Progress.CountingDown(duration - elapsed, duration))
            }
            delay(50)
        }
        val rotation = viewModel.uiState.value.rotation
        val recorder = viewModel.recorder
        if (recorder == null) {
            // Returns without starting if recordingState is null or updateRotation yields null.
            val started = viewModel.recordingState?.updateRotation(rotation) ?: return
            AppLogger.log("Recording started")
            // Cancels any earlier collector so that only the new recorder's events reach
            // onRecordingEvent.
            viewModel.recordingJob?.cancel()
            viewModel.recordingJob = started.state.onEach { viewModel.onRecordingEvent(it) }.launchIn(viewModel.viewModelScope)
            viewModel.recorder = started
            viewModel.uiState.getAndUpdate { it.copy(recordingState = Progress.Recording(0)) }
            delay(500)
        }
    }
}
