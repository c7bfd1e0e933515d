/*
 * Leaves the capture screen when invoked with true; false does nothing.
 */
package app.camera2

import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

class BackPressHandler(private val cameraFragment: CameraCaptureFragment) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldExit: Boolean) {
        if (shouldExit) {
            // Switched off before the activity's back press, so the fragment's own callback does
            // not handle that press again.
            cameraFragment.onBackPressedCallback.isEnabled = false
            cameraFragment.requireActivity().onBackPressed()
        }
    }
}
