/*
 * Builds the camera capture screen in Compose: CaptureScreen collects state from the two view
 * models, shows the discard dialog and hands everything to RecordingScreen, which lays out the
 * preview and the controls around it. RecordingScreen derives the timer text from the recording
 * state, and whether it is non-null becomes isCapturing, which hides the gallery, zalvalix, flip,
 * next and clips controls while recording. User input only goes out through the CaptureActions and
 * ZalvalixActions callbacks. The measured positions of the record button and clips list are turned
 * into tour points that are also reported through onTourCreated.
 */
package app.countdown

import androidx.camera.view.PreviewView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.beldarex.common.android.ui.compose.composable.AlertDialogComposable
import com.beldarex.valvono.mappers.mapAnchorArea
import com.beldarex.valvono.model.AnchorArea
import com.beldarex.valvono.model.ContentViewRelativeLocation
import com.beldarex.valvono.model.Tour
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.concurrent.TimeUnit
import camera2.CameraSettings
import camera.ClipItem
import camera.DiscardDialogState
import camera2.FlashMode
import app.camera2.CameraRecordViewModel
import app.camera2.CaptureActions
import app.camera2.CaptureState
import capture.NextButtonState
import design.AppTheme
import formatting.toTwoDigits
import modifiers.dialogStyle
import modifiers.noRippleClickable
import recording.RecordingState
import zalvalix.Teleprompt
import zalvalix.ZalvalixActions
import zalvalix.ZalvalixOverlay
import zalvalix.ZalvalixViewModel
import theme.CaptureTheme
import theme.captureSpacing
import typography.LocalFontSizes

/**
 * Shows one of two alert dialogs depending on the dialog state; for null or any other state it
 * emits nothing.
 */
@Composable
private fun DiscardDialog(
    dialogState: DiscardDialogState?,
    onCloseScreen: () -> Unit,
    onRemoveClip: (Long) -> Unit,
    onDismiss: () -> Unit
) {
    AppTheme {
        val modifier = Modifier.dialogStyle()
        // In the Clip case the confirm button is "keep" and the dismiss button is "discard", so
        // removal is wired to onDismissButtonClick rather than to the confirm click.
        when (dialogState) {
            is DiscardDialogState.EntireVideo -> AlertDialogComposable(
                title = stringResource(R.string.discard_entire_video_dialog_title),
                modifier = modifier,
                text = stringResource(R.string.discard_entire_video_dialog_message),
                confirmButtonText = stringResource(R.string.discard_video),
                dismissButtonText = stringResource(R.string.cancel),
                onConfirmButtonClick = onCloseScreen,
                onDismissRequest = onDismiss
            )
            is DiscardDialogState.Clip -> AlertDialogComposable(
                title = stringResource(R.string.discard_the_clip_dialog_title),
                modifier = modifier,
                confirmButtonText = stringResource(R.string.keep),
                dismissButtonText = stringResource(R.string.discard),
                onDismissButtonClick = remember(onRemoveClip, dialogState) {
                    { onRemoveClip(dialogState.clipId) }
                },
                onDismissRequest = onDismiss
            )
            else -> Unit
        }
    }
}

/**
 * Lays out the whole capture screen as two overlapping full-size boxes from plain state and
 * callbacks, with no view model access of its own.
 */
@Composable
fun RecordingScreen(
    captureState: CaptureState,
    teleprompt: Teleprompt,
    captureActions: CaptureActions,
    zalvalixActions: ZalvalixActions
) {
    // Keyed on recordingState, so the timer string is rebuilt only when that state changes. It is
    // null unless the state is Recording. Example: durationMs 65000 gives seconds 65 % 60 = 5,
    // minutes 1 and hours 0, so only minutes and seconds are joined. 3725000 gives hours 1,
    // minutes 2 and seconds 5, so the three-part form is used.
    val recordingTime by remember(captureState.recordingState) {
        derivedStateOf {
            val recording = captureState.recordingState as? RecordingState.Recording
            recording?.let {
                val unit = TimeUnit.MILLISECONDS
                val duration = it.durationMs
                val seconds = unit.toSeconds(duration) % 60
                val minutes = unit.toMinutes(duration) % 60
                val hours = unit.toHours(duration) % 60
                if (hours > 0L) {
                    "${hours.toTwoDigits()}:${minutes.toTwoDigits()}:${seconds.toTwoDigits()}"
                } else {
                    "${minutes.toTwoDigits()}:${seconds.toTwoDigits()}"
                }
            }
        }
    }

    // Capturing is defined purely as having a timer string, which ties it to the Recording state.
    val isCapturing by remember(recordingTime) {
        derivedStateOf {
            recordingTime != null
        }
    }
    // The zalvalix needs at least one script, and a single script with empty text disables it
    // for the whole list.
    val hasScripts by remember(teleprompt.scripts) {
        derivedStateOf {
            teleprompt.scripts.isNotEmpty() && teleprompt.scripts.none { it.text.isEmpty() }
        }
    }
    val noSelectedVideos by remember(captureState.selectedVideos) {
        derivedStateOf {
            captureState.selectedVideos.isEmpty()
        }
    }

    // The bottom row is emitted first, in its own box, so the preview box below is drawn over it.
    // That box leaves bottomBarHeight of padding at the bottom so the row stays visible.
    Box(Modifier.fillMaxSize()) {
        BottomControls(
            isCapturing,
            captureState.availableCameras,
            Modifier.align(Alignment.BottomCenter),
            captureActions.onGalleryPressed,
            captureActions.onZalvalixPressed,
            captureActions.onToggleFacing
        )
    }

    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = CaptureTheme.dimens.bottomBarHeight)
            .background(CaptureTheme.colors.background)
    ) {
        // The PreviewView is created once by the factory. Every update pass hands the same view to
        // onPreviewReady again, so that callback must tolerate being called repeatedly.
        AndroidView(
            factory = { context -> PreviewView(context) },
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(CaptureTheme.dimens.previewCornerRadius))
                .background(CaptureTheme.colors.previewBackground),
            update = { view -> captureActions.onPreviewReady(view) }
        )

        // The zalvalix overlay shows only when no gallery videos are selected and every script
        // has text.
        if (noSelectedVideos && hasScripts) {
            ZalvalixOverlay(isCapturing, teleprompt, zalvalixActions, captureState.zalvalixSettings)
        }

        // TopControls and the later children are drawn in order, so each one sits above the
        // earlier ones in the box, with the preview at the bottom.
        TopControls(
            captureState.cameraSettings,
            recordingTime,
            captureActions.onBackPressed,
            captureActions.onFlashPressed
        )

        NextButtonAndClips(
            isCapturing,
            captureState.clips,
            captureState.tourConfig.clipsTour.isEnabled,
            captureState.nextButtonState,
            captureActions.onNextPressed,
            captureActions.onClipPreview,
            captureActions.onRemoveRecord,
            captureActions.onTourCreated
        )

        // The record button is not hidden while capturing, unlike the other controls, so recording
        // can be stopped from the same place.
        RecordButtonArea(
            recordingButtonState = captureState.recordingState,
            captureActions = captureActions
        )

        // The panel fades in as soon as at least one gallery video is selected; the same flag also
        // removes the zalvalix overlay above.
        AnimatedVisibility(visible = !noSelectedVideos, enter = fadeIn(), exit = fadeOut()) {
            SelectedVideosPanel(
                captureState.selectedVideos,
                captureActions.onBackPressed,
                captureActions.onRemoveVideo
            )
        }
    }
}

/**
 * Entry point that turns both view models' flows into Compose state. The dialog callbacks go
 * straight to CameraRecordViewModel, while screen actions come from the passed-in action objects.
 */
@Composable
fun CaptureScreen(
    viewModel: CameraRecordViewModel,
    zalvalixViewModel: ZalvalixViewModel,
    captureActions: CaptureActions,
    zalvalixActions: ZalvalixActions
) {
    // collectAsState recomposes the screen on every new emission from either flow.
    val captureState by viewModel.state.collectAsState()
    val teleprompt by zalvalixViewModel.state.collectAsState()

    // The dialog is emitted before the screen, and its state is read with .value so a change
    // recomposes only this call site's reader.
    DiscardDialog(
        viewModel.discardDialogState.collectAsState().value,
        viewModel::onCloseScreen,
        viewModel::removeRecordedVideo,
        viewModel::onDialogDismiss
    )

    RecordingScreen(captureState, teleprompt, captureActions, zalvalixActions)
}

/**
 * Draws the close button at the top start, the flash toggle at the top end and the timer at the
 * top center of the enclosing box.
 */
@Composable
private fun BoxScope.TopControls(
    cameraSettings: CameraSettings?,
    recordingTime: String?,
    onCloseClick: () -> Unit,
    onFlashClick: () -> Unit
) {
    // A null cameraSettings compares unequal to UNSUPPORTED, so the flash button is still shown in
    // that case, with the off icon.
    val isFlashSupported = remember(cameraSettings) {
        cameraSettings?.flashMode != FlashMode.UNSUPPORTED
    }
    // A single enter/exit pair is shared by the flash and timer animations.
    val enter = fadeIn()
    val exit = fadeOut()

    IconButton(
        onClick = onCloseClick,
        modifier = Modifier.padding(
            start = captureSpacing().closeButtonPadding,
            top = captureSpacing().closeButtonPadding
        )
    ) {
        Icon(Icons.Default.Close, contentDescription = null)
    }

    AnimatedVisibility(
        visible = isFlashSupported,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = captureSpacing().flashButtonPadding, end = captureSpacing().flashButtonPadding),
        enter = enter,
        exit = exit
    ) {
        // Any flash mode other than ENABLED, including a null settings object, shows the off icon.
        val flashIcon = if (cameraSettings?.flashMode == FlashMode.ENABLED) {
            R.drawable.ic_flash_on
        } else {
            R.drawable.ic_flash_off
        }
        IconButton(onClick = onFlashClick) {
            Image(painter = painterResource(flashIcon), contentDescription = null)
        }
    }

    val timerModifier = Modifier
        .padding(top = captureSpacing().timerTopPadding)
        .align(Alignment.TopCenter)
    // Keeps the last shown time so the text stays visible while fading out.
    val lastRecordingTime = remember { Ref<String>() }
    // A null time leaves the previous value in place, so during the fade-out the last timer text
    // is still drawn instead of an empty box.
    lastRecordingTime.value = if (recordingTime == null) lastRecordingTime.value else recordingTime
    AnimatedVisibility(
        visible = recordingTime != null,
        modifier = timerModifier,
        enter = enter,
        exit = exit
    ) {
        // Before the first recording the Ref is empty and nothing is drawn, even though visibility
        // is false then anyway.
        lastRecordingTime.value?.let { time ->
            Text(
                text = time,
                color = CaptureTheme.colors.timerText,
                fontSize = LocalFontSizes.current.timer
            )
        }
    }
}

/**
 * Shows the next button at the bottom end and the recorded clips at the bottom start, both hidden
 * while capturing.
 */
@Composable
private fun BoxScope.NextButtonAndClips(
    isCapturing: Boolean,
    clips: List<ClipItem>,
    showClipsTour: Boolean,
    nextButtonState: NextButtonState,
    onNextPressed: () -> Unit,
    onClipPreview: (Long) -> Unit,
    onRemoveRecord: (Long) -> Unit,
    onTourCreated: (Tour) -> Unit
) {
    val enter = fadeIn()
    val exit = fadeOut()
    val resources = LocalContext.current.resources
    val isVisible = !isCapturing

    AnimatedVisibility(
        visible = isVisible,
        modifier = Modifier.align(Alignment.BottomEnd),
        enter = enter,
        exit = exit
    ) {
        // Only the Enabled state makes the button clickable; every other NextButtonState still
        // shows its content through NextButtonContent.
        val isEnabled = nextButtonState is NextButtonState.Enabled
        val shape = RoundedCornerShape(CaptureTheme.dimens.nextButtonCornerRadius)
        val colors = ButtonDefaults.buttonColors(backgroundColor = CaptureTheme.colors.buttonBackground)
        // animateContentSize animates the button's size as NextButtonContent changes with the
        // state.
        Button(
            onClick = onNextPressed,
            modifier = Modifier
                .wrapContentSize()
                .animateContentSize()
                .padding(
                    end = CaptureTheme.dimens.nextButtonEndPadding,
                    bottom = CaptureTheme.dimens.nextButtonBottomPadding
                ),
            enabled = isEnabled,
            shape = shape,
            colors = colors
        ) {
            NextButtonContent(nextButtonState)
        }
    }

    // The transition state starts at false, so the clips list animates in on first display.
    // Setting targetState on each recomposition keeps it following isVisible.
    val visibleState = remember { MutableTransitionState(false) }
    visibleState.targetState = isVisible
    AnimatedVisibility(
        visibleState = visibleState,
        modifier = Modifier.align(Alignment.BottomStart),
        enter = enter,
        exit = exit
    ) {
        // On every layout pass the list's coordinates, the tour flag and the same transition state
        // are passed to showClipsTourIfNeeded, which decides whether to report a tour through
        // onTourCreated.
        ClipsList(
            clips,
            onClipPreview,
            onRemoveRecord,
            Modifier
                .padding(
                    start = CaptureTheme.dimens.clipsStartPadding,
                    top = CaptureTheme.dimens.clipsTopPadding,
                    bottom = CaptureTheme.dimens.clipsBottomPadding
                )
                .onGloballyPositioned { coordinates ->
                    showClipsTourIfNeeded(coordinates, showClipsTour, visibleState, resources, onTourCreated)
                }
        )
    }
}

/**
 * Bottom bar with gallery, zalvalix and flip-camera icons spread evenly. Every icon fades out
 * while capturing.
 */
@Composable
private fun BottomControls(
    isCapturing: Boolean,
    availableCameras: List<CameraSettings>,
    modifier: Modifier = Modifier,
    onGalleryPressed: () -> Unit,
    onZalvalixPressed: () -> Unit,
    onToggleFacing: () -> Unit
) {
    // Cameras are counted by distinct cameraId. Example: two settings entries sharing one id count
    // as one camera, so the flip icon stays hidden.
    val hasMultipleCameras = remember(availableCameras) {
        availableCameras.distinctBy { it.cameraId }.size > 1
    }
    val enter = fadeIn()
    val exit = fadeOut()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(CaptureTheme.dimens.bottomBarHeight)
            .background(CaptureTheme.colors.background),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedVisibility(visible = !isCapturing, enter = enter, exit = exit) {
            Image(
                painter = painterResource(R.drawable.ic_add_photo_on_capture),
                contentDescription = stringResource(R.string.open_gallery),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(CaptureTheme.dimens.bottomIconPadding)
                    .clickable(onClick = onGalleryPressed)
            )
        }
        // The zalvalix entry does not depend on camera count, so it shows whenever not
        // capturing, on single-camera devices too.
        AnimatedVisibility(visible = !isCapturing, enter = enter, exit = exit) {
            Image(
                painter = painterResource(R.drawable.ic_telempropt_light),
                contentDescription = stringResource(R.string.open_teleprompt),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(CaptureTheme.dimens.bottomIconPadding)
                    .clickable(onClick = onZalvalixPressed)
            )
        }
        // Flipping needs both idle capture and at least two distinct cameras.
        AnimatedVisibility(visible = !isCapturing && hasMultipleCameras, enter = enter, exit = exit) {
            Image(
                painter = painterResource(R.drawable.ic_flip_camera),
                contentDescription = stringResource(R.string.flip_camera),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(CaptureTheme.dimens.bottomIconPadding)
                    .clickable(onClick = onToggleFacing)
            )
        }
    }
}

/**
 * Places the record button at the bottom center and reports its on-screen area as a tour point
 * once the area is known.
 */
@Composable
fun BoxScope.RecordButtonArea(
    recordingButtonState: RecordingState,
    captureActions: CaptureActions
) {
    val resources = LocalContext.current.resources
    // Starts from an all-zero area so the first real layout always differs and is processed.
    var anchorArea by remember { mutableStateOf(AnchorArea(0, 0, 0, 0)) }

    val modifier = Modifier
        .wrapContentSize()
        .align(Alignment.BottomCenter)
        .padding(bottom = CaptureTheme.dimens.recordButtonBottomPadding)
        .onGloballyPositioned { layoutCoordinates ->
            val area = mapAnchorArea(layoutCoordinates)
            // onGloballyPositioned runs on every layout pass; comparing with the stored area means
            // a tour point is created only when the button's area actually changes, not on each
            // pass.
            if (anchorArea != area) {
                anchorArea = area
                // The area is stored even when it is not valid, so the same invalid area is not
                // rechecked. A later valid area still produces a tour point.
                if (area.isValid) {
                    // The point is anchored to the button's area, with its content placed by
                    // CENTER_TOP relative to that area, and uses the fixed identifier
                    // camera_prepare.
                    val tourPoint = Tour.Point(
                        identifier = "camera_prepare",
                        title = resources.getString(R.string.start_by_recording),
                        description = resources.getString(R.string.got_it),
                        anchorArea = area,
                        relativeLocation = ContentViewRelativeLocation.CENTER_TOP
                    )
                    captureActions.onTourCreated(tourPoint)
                }
            }
        }

    // The click handler is added after the positioning modifier and without a ripple, so the whole
    // wrapped button area starts or stops recording.
    RecordButton(
        recordingButtonState,
        CaptureTheme.dimens,
        modifier.noRippleClickable(onClick = captureActions.onRecordingPressed)
    )
}
