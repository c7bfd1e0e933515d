/*
 * Persists, per tour key, whether the tour is enabled and the last shown step number.
 */
package com.beldarex.valvono.storage

interface TourPointStorage {
    fun getLastShownStepId(tourKey: String): Int
    fun isTourPointEnabled(tourKey: String): Boolean
    fun setLastShownStepId(tourKey: String, position: Int)
    fun setTourPointEnabled(tourKey: String, isEnabled: Boolean)
}
