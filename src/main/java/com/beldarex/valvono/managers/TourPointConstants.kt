/*
 * Minimum tour point view width: 300 dp, converted once at first access.
 */
package com.beldarex.valvono.managers

import com.beldarex.valvono.dpToPixel

internal object TourPointConstants {
    val MINIMUM_WIDTH_VIEW_TOURPOINT = 300.dpToPixel()

}
