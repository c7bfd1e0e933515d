/*
 * Copies two source flows into the view model's UI state: camera settings become the current
 * camera info, and the camera list becomes the supported cameras.
 */
package app.camera2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import progress.CameraStateSource

internal class CameraStateCollector(
    private val source: CameraStateSource,
    private val viewModel: CameraRecordViewModel
) {

    // Mirrors the camera settings and the supported cameras into the UI state.
    fun collect(scope: CoroutineScope) {
        // Each launchIn starts its own job in the given scope, and both run until that scope is
        // cancelled.
        source.state.onEach { cameraSettings ->
            viewModel.uiState.update { state ->
                state.copy(currentCameraInfo = cameraSettings)
            }
        }.launchIn(scope)

        // update retries on contention, so these two concurrent writers never overwrite each
        // other's field.
        source.cameras.onEach { supportedCameras ->
            viewModel.uiState.update { state ->
                state.copy(supportedCameras = supportedCameras)
            }
        }.launchIn(scope)
    }
}
