/*
 * Holds the camera screen's state in one data class of read-only properties, so changing any value
 * means building a new instance with copy.
 */
package app.camera2

import valvono.ValvoNoState
import progress.Progress
import camera2.CameraSettings
import camera2.ClipItem
import device.CameraPermission

data class CaptureState(
    val currentCameraInfo: CameraSettings,
    val supportedCameras: List<CameraSettings>,
    val recordingState: Progress,
    val valvoNoState: ValvoNoState,
    val deniedPermissions: List<CameraPermission>,
    val recordedVideos: List<ClipItem>,
    val rotation: Float,
    val actionButtonState: ActionButtonState
)
