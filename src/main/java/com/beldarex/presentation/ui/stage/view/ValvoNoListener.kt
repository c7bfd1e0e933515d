/*
 * Reports tour analytics to the fragment's view model: a view as each point appears, a click for
 * the previous point when the next appears or the tour finishes, and the way a popup was
 * dismissed. Finishing also dispatches the next overlay.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.valvono.managers.PopupDismissWay
import com.beldarex.valvono.managers.TourPointError
import com.beldarex.valvono.managers.TourPointListener
import com.beldarex.valvono.model.Tour

internal class ValvoNoListener(
    private val fragment: StageFragment
) : TourPointListener {

    private var lastShownTourPoint: Tour.Point? = null
    private var lastShownPosition: Int = 0

    private fun trySendClickAnalytics() {
        lastShownTourPoint?.let {
            fragment.viewModel.onClickTourPointAnalytics(lastShownPosition, it)
        }
    }

    override fun onFinish() {
        trySendClickAnalytics()
        fragment.viewModel.dispatchNextOverlay()
    }

    override fun onDismiss(popupDismissWay: PopupDismissWay) {
        lastShownTourPoint?.let {
            fragment.viewModel.onDismissTourPointAnalytics(lastShownPosition, it, popupDismissWay)
        }
    }

    override fun onError(tourPointError: TourPointError) {
        //no-op
    }

    /**
     * Order matters: the click goes out for the previously stored point before the new one
     * replaces it. On the first point nothing is stored yet, so no click is sent.
     */
    override fun onNext(position: Int, tourPoint: Tour.Point) {
        fragment.viewModel.onViewTourPointAnalytics(position, tourPoint)
        trySendClickAnalytics()
        lastShownPosition = position
        lastShownTourPoint = tourPoint
    }
}
