/*
 * Flips the torch and records the new flash mode in the UI state, based on the mode given at
 * construction.
 */
package app.camera2

import camera2.FlashMode
import kotlinx.coroutines.flow.update

internal class FlashStateToggler(
    private val flashMode: FlashMode,
    private val viewModel: CameraRecordViewModel
) {
    suspend fun toggle() {
        // Any mode other than ENABLED turns the torch on, not only DISABLED.
        val canUseTorch = flashMode != FlashMode.ENABLED
        val newMode = if (canUseTorch) {
            // With no recording state the torch call is skipped, but the UI state still changes.
            viewModel.recordingState?.enableTorch(true)
            FlashMode.ENABLED
        } else {
            viewModel.recordingState?.enableTorch(false)
            FlashMode.DISABLED
        }

        viewModel.uiState.update { state ->
            state.copy(currentCameraInfo = state.currentCameraInfo.copy(flashState = newMode))
        }
    }
}
