/*
 * Hands the surface provider of the PreviewView it is invoked with to onSurfaceReady.
 */
package app.countdown

import androidx.camera.core.Preview
import androidx.camera.view.PreviewView

class SurfaceProviderCallback(
    val onSurfaceReady: (Preview.SurfaceProvider) -> Unit,
) : (PreviewView) -> Unit {
    override fun invoke(view: PreviewView) {
        onSurfaceReady(view.surfaceProvider)
    }
}
