/*
 * Toggles the flash for the current camera when invoked.
 */
package app.camera2

import camera2.FlashMode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ToggleFlashlightReference(
        private val viewModel: CameraRecordViewModel
) : () -> Unit {

    override fun invoke() {
        val flashMode = viewModel.uiState.value.currentCameraInfo.flashState
        // Unsupported flash is skipped. Otherwise the toggle is launched in viewModelScope rather
        // than run inside this call.
        if (flashMode != FlashMode.UNSUPPORTED) viewModel.viewModelScope.launch {
                FlashStateToggler(flashMode, viewModel).toggle()
        }
    }
}
