/*
 * Adds logPrefix to each message and forwards it to AppLogger; when logEnabled is false, both
 * methods do nothing.
 */
package com.beldarex.data

import logging.AppLogger

class CustomLoggerImpl(
    private val logPrefix: String,
    private val logEnabled: Boolean,
) : CustomLogger {

    override fun log(message: String) {
        if (logEnabled) {
            // Example: prefix "Auth" and message "start" give "Auth - start".
            AppLogger.log("$logPrefix - $message")
        }
    }

    override fun logError(message: String, throwable: Throwable?) {
        if (logEnabled) {
            AppLogger.logError(throwable, "$logPrefix - $message")
        }
    }
}
