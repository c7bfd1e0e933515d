package com.beldarex.billing.utils

import logging.AppLogger

private const val LOG_TAG = "Billing: "

// Logging helpers that prefix every message with the billing tag
internal fun logDebug(message: String) {
    AppLogger.LoggerHolder.debug("$LOG_TAG$message")
}

/**
 * The throwable is optional; when it is null, only the tagged message is logged.
 */
internal fun logError(message: String, error: Throwable? = null) {
    AppLogger.LoggerHolder.error(error, "$LOG_TAG$message")
}
