/*
 * Open FirebaseTrackerException subtype, so ErrorEventTracker.sendEvent accepts it, and it can be
 * subclassed.
 */
package com.beldarex.domain.analytics.error

open class ServerErrorException(message: String) : FirebaseTrackerException(message)
