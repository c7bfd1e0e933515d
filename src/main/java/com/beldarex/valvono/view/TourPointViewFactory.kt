/*
 * Builds a RainbowTourPointView for one tour point, passing the context, navigator and point
 * straight to its constructor.
 */
package com.beldarex.valvono.view

import android.content.Context
import com.beldarex.valvono.managers.TourNavigator
import com.beldarex.valvono.model.Tour

class TourPointViewFactory {
    fun create(context: Context, navigator: TourNavigator, tourPoint: Tour.Point): RainbowTourPointView {
        return RainbowTourPointView(context, navigator, tourPoint)
    }
}
