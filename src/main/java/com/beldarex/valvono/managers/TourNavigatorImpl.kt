/*
 * Steps one tour through its points. startTour resumes at the position saved in storage.
 * navigateNext shows the following step, saves it and reports onNext; once past the last step it
 * disables the tour in storage and reports onFinish instead. Each step is shown by
 * TourPointManagerImpl with a content view that the factory builds around this navigator.
 * lastPopupState is written on show, on outside touch and by dismissNavigation, and the popup's
 * dismiss callback reads it to report why the popup closed.
 */
package com.beldarex.valvono.managers

import android.view.View
import com.beldarex.valvono.managers.PopupDismissWay.BACK
import com.beldarex.valvono.managers.PopupDismissWay.CONTENT_BUTTON
import com.beldarex.valvono.managers.PopupDismissWay.ON_SCREEN_OUT_CONTENT
import com.beldarex.valvono.managers.PopupState.DismissByContentView
import com.beldarex.valvono.managers.PopupState.DismissByOutside
import com.beldarex.valvono.model.PopupParams
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.storage.TourPointStorage
import com.beldarex.valvono.view.TourPointViewFactory

internal class TourNavigatorImpl(
    private val tour: Tour,
    private val tourPointManager: TourPointManagerImpl,
    private val storage: TourPointStorage,
    private val factory: TourPointViewFactory,
    private val tokenWindowView: View,
    private val popupParams: PopupParams,
    private val listener: TourPointListener?
) : TourNavigator {

    /**
     * A single Tour.Point counts as one step; positions at or beyond this end the tour.
     */
    private val tourStepsSize: Int by lazy {
        when (tour) {
            is Tour.Point -> 1
            is Tour.StepPoints -> tour.steps.size
        }
    }

    private var currentPosition = 0

    private var lastPopupState: PopupState? = null

    fun startTour(): Boolean {
        currentPosition = storage.getLastShownStepId(tour.tourId)
        showAt(currentPosition)?.also {
            listener?.onNext(currentPosition, it)
        } ?: return false
        return true
    }

    private fun handleStatePopup(newPopupState: PopupState) {
        when (newPopupState) {
            DismissByContentView -> listener?.onDismiss(CONTENT_BUTTON)
            is DismissByOutside -> {
                // When navigateNext shows the next popup at once, the old popup's dismiss sees the
                // new position while currentPosition still holds the old one, so that dismiss is
                // not reported.
                if (newPopupState.lastItemPosition == currentPosition) {
                    listener?.onDismiss(newPopupState.dismissWay)
                }
            }
        }
    }

    private fun showAt(position: Int): Tour.Point? {
        // Counts as a back dismissal until a touch outside or dismissNavigation overwrites it.
        lastPopupState = PopupState.DismissByOutside(position, BACK)
        if (position >= tourStepsSize) {
            tourPointManager.dismiss()
            return null
        }
        val tourPoint = when (tour) {
            is Tour.Point -> tour
            is Tour.StepPoints -> tour.steps[position]
        }
        tourPointManager.buildAndShowPopup(
            tourPoint, tokenWindowView, factory.create(
                tokenWindowView.context,
                this,
                tourPoint
            ),
            popupParams,
            onTouchOutside = {
                lastPopupState = PopupState.DismissByOutside(currentPosition, ON_SCREEN_OUT_CONTENT)
            },
            onDismiss = {
                lastPopupState?.also {
                    handleStatePopup(it)
                }
            }
        )
        return tourPoint
    }

    override fun dismissNavigation() {
        lastPopupState = PopupState.DismissByContentView
        tourPointManager.dismiss()
    }

    override fun navigateNext() {
        val next = currentPosition + 1
        showAt(next)?.also {
            storage.setLastShownStepId(tour.tourId, next)
            listener?.onNext(next, it)
            currentPosition = next
        } ?: run {
            storage.setTourPointEnabled(tour.tourId, isEnabled = false)
            listener?.onFinish()
        }
    }
}
