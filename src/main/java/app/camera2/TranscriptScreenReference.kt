/*
 * Navigates from the camera fragment to the script input screen, passing null for all three action
 * arguments.
 */
package app.camera2

import com.beldarex.presentation.extensions.navigate
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

class TranscriptScreenReference(private val receiver: CameraCaptureFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.navigate(ToScriptInputAction(null, null, null))
    }
}
