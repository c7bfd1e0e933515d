package app.camera2

import androidx.camera.core.Preview
import com.beldarex.common.manager.PermissionsManager
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

/**
 * Once the permissions asked again are granted, checks them afresh for the fragment, which clears
 * the missing-permission state and starts the camera with the pending preview surface.
 */
class CameraStartListener(
    private val fragment: CameraCaptureFragment,
    private val request: Preview.SurfaceProvider
) : PermissionsManager.PermissionListener {
    override fun onPermissionsGranted() {
        fragment.checkPermissions(request)
    }
}
