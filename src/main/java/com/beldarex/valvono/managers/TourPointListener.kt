/*
 * Callbacks for tour progress: each shown step, dismissals with their way, completion and errors.
 */
package com.beldarex.valvono.managers

import com.beldarex.valvono.model.Tour

interface TourPointListener {
    fun onError(tourPointError: TourPointError)
    fun onDismiss(popupDismissWay: PopupDismissWay)
    fun onFinish()
    fun onNext(position: Int, tourPoint: Tour.Point)
}
