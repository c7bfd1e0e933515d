/*
 * Forwards an updated tour to the view model, always passing false as the second argument.
 */
package app.camera2

import com.beldarex.valvono.model.Tour

class TourPointUpdatedReference(
        private val viewModel: CameraRecordViewModel
) : (Tour) -> Unit {

    override fun invoke(data: Tour) {
        viewModel.onTourPointUpdated(data, false)
    }
}
