/*
 * Reacts only when a tour popup is dismissed, marking the tour as seen through the fragment's
 * capture view model; finish, next and error are ignored.
 */
package app.camera2

import com.beldarex.valvono.managers.PopupDismissWay
import com.beldarex.valvono.managers.TourPointError
import com.beldarex.valvono.managers.TourPointListener
import com.beldarex.valvono.model.Tour
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment

internal class CaptureTourListener(
    private val fragment: CameraCaptureFragment,
    private val tour: Tour
) : TourPointListener {
    override fun onFinish() {}
    override fun onNext(index: Int, tourPoint: Tour.Point) {}
    override fun onError(tourPointError: TourPointError) {}
    /**
     * The dismiss way is not inspected, so every kind of dismissal marks the tour seen.
     */
    override fun onDismiss(popupDismissWay: PopupDismissWay) =
        fragment.captureViewModel.markTourPointSeen(tour, forcePersist = true)
}
