/*
 * Entry point to show a tour anchored to a window view, using a view factory and popup settings,
 * to dismiss it and to set a listener.
 */
package com.beldarex.valvono.managers

import android.view.View
import com.beldarex.valvono.model.PopupParams
import com.beldarex.valvono.model.Tour
import com.beldarex.valvono.view.TourPointViewFactory

interface TourPointManager {
    fun show(
        tokenWindowView: View,
        tour: Tour,
        factory: TourPointViewFactory,
        popupParams: PopupParams = PopupParams()
    )

    fun dismiss()
    fun setListener(listener: TourPointListener?)
}
