package com.beldarex.domain.analytics.error

/**
 * Non-critical events take a plain message, full events a typed exception.
 */
interface ErrorEventTracker {
    /**
     * Tracks a non-critical error event.
     *
     * @param message Exception message
     */
    fun sendNonCriticalEvent(message: String)

    /**
     * Sends an error event.
     *
     * @param exception Named exception class
     */
    fun sendEvent(exception: FirebaseTrackerException)
}
