package com.beldarex.domain.analytics.error

/**
 * FirebaseTrackerException is a simple wrapper to create non-fatal errors
 *
 * @param message Exception message
 */
open class FirebaseTrackerException(message: String) : Exception(message)
