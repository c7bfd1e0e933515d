/*
 * Accepts a preview SurfaceProvider and ignores it; invoking has no effect.
 */
package app.camera2

import androidx.camera.core.Preview.SurfaceProvider

object NoOpSurfaceProviderConsumer : (SurfaceProvider) -> Unit {

    override fun invoke(surfaceProvider: SurfaceProvider): Unit = Unit
}
