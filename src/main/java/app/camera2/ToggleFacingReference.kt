/*
 * Launches a CaptureEventSender coroutine in the fragment's view lifecycle scope, so it is
 * cancelled once the fragment's view is destroyed.
 */
package app.camera2

import androidx.lifecycle.lifecycleScope
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import kotlinx.coroutines.launch

class ToggleFacingReference(private val receiver: CameraCaptureFragment) : Function0<Unit> {
    override fun invoke() {
        receiver.viewLifecycleOwner.lifecycleScope.launch(block = CaptureEventSender(receiver))
    }
}
