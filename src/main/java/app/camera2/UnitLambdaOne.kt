package app.camera2

import androidx.camera.core.Preview.SurfaceProvider as PreviewItem

/**
 * Preview item callback that ignores its argument and does nothing.
 */
object UnitLambdaOne : (PreviewItem) -> Unit {

    override fun invoke(p1: PreviewItem): Unit = Unit
}
