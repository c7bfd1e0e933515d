package progress

import androidx.lifecycle.LifecycleOwner
import app.camera.CameraManager
import camera2.CameraFacing

/**
 * Opens the device cameras: startCamera probes them once, createSession binds a preview of type
 * [T] and video capture for one facing.
 */
interface CameraFactory<T> {

    val manager: CameraManager

    suspend fun startCamera(lifecycleOwner: LifecycleOwner)

    suspend fun createSession(lifecycleOwner: LifecycleOwner, previewSurfaceProvider: T, initialFacing: CameraFacing): CameraControls
}
