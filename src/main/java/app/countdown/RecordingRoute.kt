package app.countdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.camera2.ActionButtonState
import app.camera2.CameraRecordViewModel
import app.camera2.CaptureActions
import app.camera2.CaptureState
import app.camera2.NavigationEvent
import app.theme.CountdownColors
import app.theme.CountdownDimensions
import camera2.FlashMode
import com.vimeocreate.videoeditor.moviemaker.R
import progress.Progress
import utils.BundleUtils
import zalvalix.Teleprompt
import zalvalix.TelepromptCallbacks
import zalvalix.ZalvalixScreen
import zalvalix.ZalvalixViewModel

/**
 * The capture screen: the missing-permission content while a permission is denied, else the
 * camera preview with its controls, and the discard dialogs that the view model asks for.
 */
@Composable
internal fun RecordingRoute(
    viewModel: CameraRecordViewModel,
    zalvalixViewModel: ZalvalixViewModel,
    captureActions: CaptureActions,
    zalvalixActions: TelepromptCallbacks
) {
    val captureState by viewModel.uiState.collectAsState()
    val teleprompt by zalvalixViewModel.zalvalixState.collectAsState()
    val isDiscardDialogVisible by viewModel.isDiscardDialogVisible.collectAsState()
    val navigationEvent by viewModel.navigationEvent.collectAsState()

    if (captureState.deniedPermissions.isNotEmpty()) {
        MissingPermissionContent(
            captureState.deniedPermissions,
            captureActions.onBackPressed,
            captureActions.onPermissionRequested
        )
    } else {
        RecordingScreen(captureState, teleprompt, captureActions, zalvalixActions)
    }

    if (isDiscardDialogVisible) {
        DiscardDialog(
            title = stringResource(R.string.discard_entire_video_dialog_title),
            confirm = stringResource(R.string.discard_video),
            onConfirm = {
                viewModel.isDiscardDialogVisible.value = false
                viewModel.navigationEvent.value = NavigationEvent.Back
            },
            onDismiss = viewModel::onDialogDismiss
        )
    }
    val selection = navigationEvent as? NavigationEvent.VideoSelection
    if (selection != null) {
        DiscardDialog(
            title = stringResource(R.string.discard_the_clip_dialog_title),
            confirm = stringResource(R.string.discard),
            onConfirm = { viewModel.removeRecordedVideo(selection.videoId) },
            onDismiss = viewModel::onDialogDismiss
        )
    }
}

@Composable
private fun DiscardDialog(title: String, confirm: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirm) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } }
    )
}

@Composable
private fun RecordingScreen(captureState: CaptureState, teleprompt: Teleprompt, captureActions: CaptureActions, zalvalixActions: TelepromptCallbacks) {
    val isRecording = captureState.recordingState is Progress.Recording
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The preview hands its surface on each update; the fragment binds the camera to it once.
        AndroidView(
            factory = ContextViewFactory,
            modifier = Modifier.fillMaxSize(),
            update = SurfaceProviderCallback(captureActions.onPreviewReady)
        )

        // The teleprompter over the preview while it holds scripts: the selected script, and its
        // settings panel (timer, font size, speed, background), hidden while recording.
        if (BundleUtils.isZalvalixVisible(teleprompt)) {
            ZalvalixScreen(isRecording, teleprompt, zalvalixActions, captureState.rotation)
        }

        IconButton(onClick = captureActions.onBackPressed, modifier = Modifier.padding(8.dp)) {
            NavigationButtons.closeButtonContent()
        }
        val flashState = captureState.currentCameraInfo.flashState
        if (flashState != FlashMode.UNSUPPORTED) {
            TextButton(onClick = captureActions.onToggleFlashlight, modifier = Modifier.align(Alignment.TopEnd)) {
                Text(
                    stringResource(if (flashState == FlashMode.ENABLED) R.string.capture_flash_on else R.string.capture_flash_off),
                    color = CountdownColors.text
                )
            }
        }

        CountdownContent(captureState.recordingState, CountdownDimensions(), Modifier.align(Alignment.Center))

        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            if (!isRecording) {
                VideoList(captureState.recordedVideos, captureActions.onRemoveRecord, captureActions.onClipPreview)
            }
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (!isRecording) {
                    TextButton(onClick = captureActions.onGalleryPressed) {
                        Text(stringResource(R.string.capture_gallery), color = CountdownColors.text)
                    }
                    TextButton(onClick = captureActions.onScriptInputPressed) {
                        Text(stringResource(R.string.capture_script), color = CountdownColors.text)
                    }
                }
                Button(onClick = captureActions.onRecordingPressed) {
                    Text(stringResource(if (isRecording) R.string.capture_stop else R.string.capture_record))
                }
                if (!isRecording && captureState.supportedCameras.size > 1) {
                    TextButton(onClick = captureActions.onToggleFacing) {
                        Text(stringResource(R.string.capture_flip), color = CountdownColors.text)
                    }
                }
                when (captureState.actionButtonState) {
                    ActionButtonState.Next -> if (!isRecording) {
                        Button(onClick = captureActions.onActionButtonClick) { Text(stringResource(R.string.next)) }
                    }
                    ActionButtonState.Hidden -> CircularProgressIndicator(color = CountdownColors.primary)
                    ActionButtonState.Record -> Unit
                }
            }
        }
    }
}
