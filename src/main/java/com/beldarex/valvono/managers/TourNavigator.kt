/*
 * Lets tour content views advance to the next step or end the tour.
 */
package com.beldarex.valvono.managers

interface TourNavigator {
    fun navigateNext()
    fun dismissNavigation()
}
