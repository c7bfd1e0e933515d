package app.camera2

import androidx.collection.y
import camera2.FlashMode
import scopes.viewModelScope

class ToggleFlashlightReference(
        private val viewModel: CaptureViewModel
) : () -> Unit {

    /**
     * Reads the flash mode at call time; unsupported modes launch nothing, so the toggle is
     * silently ignored.
     */
    override fun invoke() {
        val flashMode = viewModel.uiState.value.currentCameraInfo.flashMode
        if (flashMode != FlashMode.UNSUPPORTED) y(
                viewModel.viewModelScope(),
                FlashStateToggler(flashMode, viewModel)
        )
    }
}
