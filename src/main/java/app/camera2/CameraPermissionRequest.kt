/*
 * Sends a click analytics event for the open-settings action, tagged with the camera location and
 * the capture flow's analytic name. Then, only if the fragment holds a pending permission request,
 * it asks the permissions manager again with settings shown and a CameraStartListener built from
 * that request.
 */
package app.camera2

import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.analytics.event.notification.CoreEventNotificationName
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsFlow
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import com.beldarex.common.manager.PermissionsManager

/**
 * Reports the open-settings click from the camera screen and requests the permissions again
 * for the [CameraCaptureFragment].
 */
class CameraPermissionRequest(private val receiver: CameraCaptureFragment) : Function0<Unit> {
    override fun invoke() {
        // The third argument is always null here, and the flow is used only for its analytic name
        // in the event.
        val flow: CaptureEventsFlow = toCaptureEventsFlow(receiver.captureFlow, receiver.analyticsFlowType, null)
        val location = CaptureEventsLocation.CAMERA
        val event = ClickedOnNotificationEvent(
            CoreEventNotificationName.ACCESS_PHOTOS_MIC_SPEECH_SCREEN_MSG,
            location.analyticName,
            "open_settings",
            null,
            flow.analyticName
        )
        receiver.captureViewModel.cameraCaptureAnalytics.analytics.send(event)
        // When pendingPermissionRequest is null the event is still sent, but no permission request
        // is made.
        receiver.pendingPermissionRequest?.let { pending ->
            receiver.permissionsManager.requestPermissions(
                fragment = receiver,
                systemUtils = receiver.systemUtils,
                permissionListener = CameraStartListener(receiver, pending),
                shouldShowSettings = true
            )
        }
    }
}
