/*
 * ErrorCallback that passes every error it receives straight to logger.recordException.
 */
package app.errors

import logging.NonFatalExceptionsLogger

internal class ExceptionReporter(
    private val logger: NonFatalExceptionsLogger
) : ErrorCallback {
    override fun onError(error: Exception) =
        logger.recordException(error)
}
