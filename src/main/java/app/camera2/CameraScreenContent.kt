/*
 * Composes the camera capture screen: it builds one set of capture actions and one set of zalvalix
 * callbacks, bound to the fragment or to its capture and media view models. It also listens to the
 * capture view model's navigation events, leaving the screen on Back, and hands the view models
 * and both sets to RecordingRoute.
 */
package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.map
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
    // remember without keys builds the actions once and keeps them across recompositions, so they
    // stay bound to the fragment given at the first composition.
    val actions = remember {
        CaptureActions(
            BackPressedReference(fragment.captureViewModel),
            ClickNextAction(fragment),
            CameraStartAction(fragment),
            CameraPermissionRequest(fragment),
            RecordingStartAction(fragment),
            TranscriptScreenReference(fragment),
            ToggleFacingReference(fragment),
            ToggleFlashlightReference(fragment.captureViewModel),
            VideoRemovalReference(fragment.captureViewModel),
            TourPointUpdatedReference(fragment.captureViewModel),
            ClipPreviewReference(fragment),
            PreviewReadyReference(fragment)
        )
    }
    // Every zalvalix callback, change or seek, is bound to the media view model.
    val callbacks = remember {
        TelepromptCallbacks(
            SelectedScriptFunction(fragment.mediaViewModel),
            FontSizeChangeReference(fragment.mediaViewModel),
            SpeedChangeReference(fragment.mediaViewModel),
            OpacityChangeReference(fragment.mediaViewModel),
            TimerChangeReference(fragment.mediaViewModel),
            FontSizeClickReference(fragment.mediaViewModel),
            SpeedClickReference(fragment.mediaViewModel),
            OpaqueOptionClickReference(fragment.mediaViewModel),
            TimerOptionClickReference(fragment.mediaViewModel)
        )
    }
    // A Back event from the view model leaves the screen.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once and cancels it when the screen leaves
        // composition; every value gets a new handler, and only a Back event, mapped to true,
        // leaves the screen.
        fragment.captureViewModel.navigationEvent.map { it == NavigationEvent.Back }.collect { BackPressHandler(fragment)(it) }
    }
    RecordingRoute(fragment.captureViewModel, fragment.mediaViewModel, actions, callbacks)
}
