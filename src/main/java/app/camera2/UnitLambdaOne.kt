package app.camera2

import androidx.camera.core.Preview.SurfaceProvider

/**
 * Preview item callback that ignores its argument and does nothing.
 */
object UnitLambdaOne : (SurfaceProvider) -> Unit {

    override fun invoke(p1: SurfaceProvider): Unit = Unit
}
