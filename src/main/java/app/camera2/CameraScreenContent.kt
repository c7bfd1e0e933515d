package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.countdown.RecordingRoute
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import zalvalix.FontSizeChangeReference
import zalvalix.FontSizeClickReference
import zalvalix.OpacityChangeReference
import zalvalix.OpaqueOptionClickReference
import zalvalix.SelectedScriptFunction
import zalvalix.SpeedChangeReference
import zalvalix.SpeedClickReference
import zalvalix.TelepromptCallbacks
import zalvalix.TimerChangeReference
import zalvalix.TimerOptionClickReference

/**
 * Builds the recording route with capture and zalvalix callbacks bound to the fragment and its
 * two view models.
 */
@Composable
fun CameraScreenContent(fragment: CameraCaptureFragment) {
    // Remembered so the action objects keep the same identity across recompositions and do not
    // force recomposition of their readers.
    val actions = remember {
        CaptureActions(
            navigateBack = BackPressedReference(fragment.captureViewModel),
            onNavigate = ClickNextAction(fragment),
            startCamera = CameraStartAction(fragment),
            requestPermissions = CameraPermissionRequest(fragment),
            startRecording = RecordingStartAction(fragment),
            showTranscript = TranscriptScreenReference(fragment),
            switchCamera = ToggleFacingReference(fragment),
            toggleFlashlight = ToggleFlashlightReference(fragment.captureViewModel),
            removeClip = VideoRemovalReference(fragment.captureViewModel),
            dismissTourPoint = TourPointUpdatedReference(fragment.captureViewModel),
            onPreview = ClipPreviewReference(fragment),
            onPreviewReady = PreviewReadyReference(fragment)
        )
    }
    // Every zalvalix callback, change or seek, is bound to the media view model.
    val callbacks = remember {
        TelepromptCallbacks(
            selectScript = SelectedScriptFunction(fragment.mediaViewModel),
            onFontSizeChange = FontSizeChangeReference(fragment.mediaViewModel),
            onSpeedChange = SpeedChangeReference(fragment.mediaViewModel),
            onOpacityChange = OpacityChangeReference(fragment.mediaViewModel),
            onTimerChange = TimerChangeReference(fragment.mediaViewModel),
            onFontSizeSeek = FontSizeClickReference(fragment.mediaViewModel),
            onSpeedSeek = SpeedClickReference(fragment.mediaViewModel),
            onOpacitySeek = OpaqueOptionClickReference(fragment.mediaViewModel),
            onTimerSeek = TimerOptionClickReference(fragment.mediaViewModel)
        )
    }
    // Both view models are passed along with the callbacks that act on them.
    RecordingRoute(fragment.captureViewModel, fragment.mediaViewModel, actions, callbacks)
}
