/*
 * Handles each recording progress update: a Done result first hands its file to
 * finishRecordingFile, then every state, Done or not, is stored in uiState.
 */
package app.camera2

import kotlinx.coroutines.flow.update
import progress.Progress

class RecordingStateCollector(private val viewModel: CameraRecordViewModel) {
    suspend fun collect(pendingState: Progress) {
        when (pendingState) {
            is Progress.Done -> {
                viewModel.finishRecordingFile(pendingState.file)
            }
            else -> Unit
        }
        viewModel.uiState.update { it.copy(recordingState = pendingState) }
    }
}
