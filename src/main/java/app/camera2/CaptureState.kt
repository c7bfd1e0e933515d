package app.camera2

import am.ValvoNoState
import progress.Progress
import camera2.CameraSettings
import sl.ClipItem
import sl.Permission

/**
 * Immutable camera screen state; updates replace the whole value through copy so collectors see
 * each change.
 */
data class CaptureState(
    val currentCameraInfo: CameraSettings,
    val supportedCameras: List<CameraSettings>,
    val recordingState: Progress,
    val valvoNoState: ValvoNoState,
    val deniedPermissions: List<Permission>,
    val recordedVideos: List<ClipItem>,
    val rotation: Float,
    val actionButtonState: ActionButtonState
)
