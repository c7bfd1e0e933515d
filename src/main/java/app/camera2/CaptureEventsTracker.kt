/*
 * Turns capture-screen actions into analytics events and sends each through the injected
 * EventSender, which is public and is also used by deferred tasks such as
 * ChangeZalvalixOptionTask. Most methods wrap their arguments in one event and send it at once.
 * trackClickToRecord and trackFlowEntry first derive camera, orientation, button, flow and
 * location values from raw capture state, and trackFlowEntry also records the entered flow in
 * currentFlow.
 */
package app.camera2

import com.beldarex.analytics.event.notification.CoreEventNotificationName
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.presentation.ui.creation.viewmodel.ClickToSelectOrientationEvent

import android.os.Handler
import android.os.Looper
import analytics4.ScreenAppearEvent
import com.beldarex.analytics.ClickOnEllipsesEvent
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.model.Event
import com.beldarex.presentation.ui.stage.viewmodel.global.AddClipEvent
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsFlow
import com.beldarex.presentation.ui.stage.viewmodel.global.CaptureEventsLocation
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickOnZalvalixOptionEvent
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickToClearClipTextEvent
import com.beldarex.presentation.ui.stage.viewmodel.global.ClickToRecordEvent
import capture.CaptureFlow
import camera2.CameraFacing

class CaptureEventsTracker(val analytics: EventSender) {

    /**
     * Bound to the main looper, so anything posted through it runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Defaults to the zalvalix flow until trackFlowEntry records another.
     */
    var currentFlow = CaptureFlow.ZALVALIX

    internal fun trackZalvalixOptionClick(
        location: CaptureEventsLocation,
        flow: CaptureEventsFlow,
        option: ClickOnZalvalixOptionEvent.ZalvalixOption
    ) {
        analytics.send(ClickOnZalvalixOptionEvent(location, flow, option))
    }

    fun trackClickToRecord(
        isRecording: Boolean,
        recordingFacing: CameraFacing,
        flow: CaptureFlow,
        analyticFlowType: String?,
        rotation: Float,
        position: Int
    ) {
        // Every facing other than FRONT is reported as the back camera.
        val device = when (recordingFacing) {
            CameraFacing.FRONT -> ClickToRecordEvent.Camera.FRONT
            else -> ClickToRecordEvent.Camera.BACK
        }
        // Rotation in degrees is bucketed with inclusive bounds: 45, 90 or 270 gives LANDSCAPE,
        // while 0, 180, 350 or any negative value gives PORTRAIT.
        val orientation = when (rotation) {
            in 45.0f..135f, in 225f..315f -> ClickToRecordEvent.Orientation.LANDSCAPE
            else -> ClickToRecordEvent.Orientation.PORTRAIT
        }
        // A true isRecording means this tap stops recording, so the button is reported as STOP.
        val cta = when (isRecording) {
            true -> ClickToRecordEvent.Cta.STOP
            else -> ClickToRecordEvent.Cta.START
        }
        // Only a media screen flow maps to the media screen location; every other flow maps to the
        // camera location.
        val eventId = when (flow) {
            CaptureFlow.MEDIA_SCREEN -> CaptureEventsLocation.MEDIA_SCREEN
            else -> CaptureEventsLocation.CAMERA
        }
        val flowType = when (flow) {
            CaptureFlow.TRANSCRIPT -> CaptureEventsFlow.TRANSCRIPT
            // Here an analytic type matching EMPTY_EDITOR's analytic name gives EMPTY_EDITOR, and
            // null or anything else gives WIZARD, the reverse default of toCaptureEventsFlow.
            CaptureFlow.MEDIA_SCREEN -> when (analyticFlowType) {
                CaptureEventsFlow.EMPTY_EDITOR.analyticName -> CaptureEventsFlow.EMPTY_EDITOR
                else -> CaptureEventsFlow.WIZARD
            }
            else -> CaptureEventsFlow.ZALVALIX
        }
        analytics.send(ClickToRecordEvent(position, eventId, flowType, cta, device, orientation))
    }

    internal fun trackAddClip(flow: CaptureEventsFlow, location: CaptureEventsLocation) {
        analytics.send(AddClipEvent(flow, location))
    }

    fun trackFlowEntry(flow: CaptureFlow, analyticFlowType: String?, location: CaptureEventsLocation) {
        // Stored before the event is sent; currentFlow keeps this value until the next call.
        currentFlow = flow
        // The zalvalix source is passed as null, so a zalvalix flow always maps to
        // ZALVALIX here and opens the modal location.
        val eventId = when (toCaptureEventsFlow(flow, analyticFlowType, null) == CaptureEventsFlow.ZALVALIX) {
            true -> CaptureEventsLocation.ZALVALIX_MODAL
            else -> CaptureEventsLocation.CAMERA
        }
        // The derived screen id goes first and the caller's location second; for a media screen
        // entry the id is CAMERA, not the MEDIA_SCREEN that toCaptureEventsLocation would give.
        analytics.send(ScreenAppearEvent(eventId.analyticName, location.analyticName, null))
    }

    /**
     * Sends any prebuilt event unchanged, for events without a dedicated method here.
     */
    fun trackEvent(event: Event) = analytics.send(event)

    fun trackOnClipsScreenClickOnEllipsesIconEvent(location: String) =
        analytics.send(ClickOnEllipsesEvent(location, null))

    fun trackOnClipsScreenClickToClearClipTextEvent(
        scriptItemPosition: Int,
        captureEventsLocation: CaptureEventsLocation,
        captureEventsFlow: CaptureEventsFlow
    ) = analytics.send(ClickToClearClipTextEvent(scriptItemPosition, captureEventsLocation, captureEventsFlow))

    /** The device was turned into another orientation bucket ("portrait" or "landscape"). */
    fun onClickToSelectOrientation(flow: CaptureEventsFlow, location: CaptureEventsLocation, orientation: String) =
        analytics.send(ClickToSelectOrientationEvent(null, orientation, flow.analyticName, location.analyticName))

    /** The missing-permission notice was shown. */
    fun viewNotificationEvent(flow: CaptureEventsFlow, location: CaptureEventsLocation) =
        analytics.send(
            ViewNotificationEvent(
                CoreEventNotificationName.ACCESS_PHOTOS_MIC_SPEECH_SCREEN_MSG,
                location.analyticName,
                flow = flow.analyticName
            )
        )
}
