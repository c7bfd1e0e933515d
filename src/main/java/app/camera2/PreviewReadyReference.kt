/*
 * Takes a preview surface provider and, if it differs from the one stored on the fragment, stores
 * it and has the fragment check permissions with it.
 */
package app.camera2

import androidx.camera.core.Preview
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

internal class PreviewReadyReference(private val fragment: CameraCaptureFragment) : (Preview.SurfaceProvider) -> Unit {
    override fun invoke(preview: Preview.SurfaceProvider) {
        // Only rebind when the surface provider actually changes.
        if (fragment.pendingPermissionRequest != preview) {
            // Storing it before the check means a repeated call with an equal provider is ignored.
            fragment.pendingPermissionRequest = preview
            fragment.checkPermissions(preview)
        }
    }
}
