/*
 * Switches to the opposite camera, but only when a permission request is pending on the capture
 * fragment. It clears the pending action, sends a camera-selection analytics event, then restarts
 * the camera with the other facing and the pending request. Without a pending request the call
 * does nothing.
 */
package app.camera2

import camera2.CameraFacing
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickToSelectCameraEvent
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import kotlinx.coroutines.CoroutineScope

class CaptureEventSender(
        private val fragment: CameraCaptureFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.captureViewModel
        // The ui state is read once at the start, so the analytics event and the restart both work
        // from the same starting camera.
        val navState = viewModel.uiState.value
        val cameraInfo = navState.currentCameraInfo
        val requestPermissions = fragment.pendingPermissionRequest
        if (requestPermissions != null) {
            with(fragment) {
                captureViewModel.clearPendingAction()
                val switchViewModel = captureViewModel
                // The camera being switched to is the opposite of the current one
                val facing = if (cameraInfo.facing == CameraFacing.FRONT) CameraFacing.BACK else CameraFacing.FRONT
                val switchEvent = toCaptureEventsFlow(captureFlow, analyticsFlowType, null)
                // The analytics event names the target camera. For example, a current BACK camera
                // gives facing FRONT, so the event reports FRONT.
                val camera = if (facing == CameraFacing.FRONT) ClickToSelectCameraEvent.Camera.FRONT
                        else ClickToSelectCameraEvent.Camera.BACK
                switchViewModel.cameraCaptureAnalytics.analytics.send(
                        ClickToSelectCameraEvent(CaptureEventsLocation.CAMERA, switchEvent, camera)
                )
                // Uses the same opposite facing as the event above.
                startCamera(
                        requestPermissions,
                        if (cameraInfo.facing == CameraFacing.FRONT) CameraFacing.BACK else CameraFacing.FRONT
                )
            }
        }
    }
}
