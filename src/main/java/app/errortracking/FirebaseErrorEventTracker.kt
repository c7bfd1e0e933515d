/*
 * Adapts the ErrorEventTracker interface onto NonFatalExceptionsLogger: tracker exceptions are
 * recorded as exceptions, while non-critical events reach the logger only as plain message text.
 */
package app.errortracking

import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import logging.NonFatalExceptionsLogger

class FirebaseErrorEventTracker(private val logger: NonFatalExceptionsLogger) :
    ErrorEventTracker {
    override fun sendEvent(exception: FirebaseTrackerException) {
        logger.recordException(exception)
    }

    override fun sendNonCriticalEvent(message: String) {
        logger.log(message)
    }
}
