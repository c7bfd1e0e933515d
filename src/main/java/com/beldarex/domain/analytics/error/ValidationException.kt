/*
 * Open FirebaseTrackerException subtype, passable to ErrorEventTracker.sendEvent and open to
 * subclasses.
 */
package com.beldarex.domain.analytics.error

open class ValidationException(message: String) : FirebaseTrackerException(message)
