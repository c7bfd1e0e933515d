/*
 * Suspending callback for updated tours; it makes the same showTourPoint call as
 * ShowTourPointOnSelect.
 */
package app.camera2

import com.beldarex.valvono.model.Tour
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

class ShowTourPointOnUpdate(
        private val fragment: CameraCaptureFragment
) : suspend (Tour) -> Unit {

    override suspend fun invoke(tourPoint: Tour) {
        fragment.showTourPoint(tourPoint)
    }
}
