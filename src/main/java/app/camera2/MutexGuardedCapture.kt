package app.camera2

import capture.CaptureFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Reports the record click and then either starts the recording countdown or stops the
 * current recording, all while holding the capture mutex.
 */
internal class MutexGuardedCapture(
    private val viewModel: CameraRecordViewModel,
    private val photoInput: CaptureFlow,
    private val tag: String?,
    private val count: Int
) {
    suspend fun run() = viewModel.mutex.withLock {
        // Recording is judged by whether a recorder exists; the same check picks start or stop
        // below.
        val isRecording = viewModel.recorder != null
        val currentUiState = viewModel.uiState.value

        viewModel.cameraCaptureAnalytics.trackClickToRecord(
            isRecording,
            currentUiState.currentCameraInfo.facing,
            photoInput,
            tag,
            currentUiState.rotation,
            currentUiState.recordedVideos.size + 1
        )
        if (viewModel.recorder == null) {
            // Starting runs the countdown on another dispatcher while still holding the mutex, so
            // a second click waits until it finishes.
            withContext(Dispatchers.Default) { RecordingCountdownAction(count, viewModel).run() }
        } else {
            viewModel.stopRecorder()
        }
    }
}
