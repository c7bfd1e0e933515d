/*
 * Wraps a NonFatalExceptionsLogger as a (Throwable) -> Unit that delegates each call to its log.
 */
package app.di3

import logging.NonFatalExceptionsLogger

class ErrorLogFunctionReference(
    private val receiver: NonFatalExceptionsLogger,
    private val functionDelegate: (Throwable) -> Unit = receiver::log,
) : (Throwable) -> Unit by functionDelegate
