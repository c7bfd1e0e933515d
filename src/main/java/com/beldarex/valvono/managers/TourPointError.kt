/*
 * Errors passed to TourPointListener.onError; a finished tour carries its id.
 */
package com.beldarex.valvono.managers

sealed class TourPointError {
    class AlreadyShownTourError(val id: String) : TourPointError()
}
