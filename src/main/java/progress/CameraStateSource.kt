package progress

import camera2.CameraSettings
import kotlinx.coroutines.flow.StateFlow

/**
 * The settings of the open camera, and those of every camera and quality the device offers.
 */
interface CameraStateSource {
    val state: StateFlow<CameraSettings>
    val cameras: StateFlow<List<CameraSettings>>
}
