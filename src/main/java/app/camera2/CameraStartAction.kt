/*
 * Wraps the capture repository's start call as a no-argument callback that passes the fragment
 * itself.
 */
package app.camera2

import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

class CameraStartAction(private val fragment: CameraCaptureFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.captureRepository.start(fragment)
    }
}
