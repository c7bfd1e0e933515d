/*
 * Final FirebaseTrackerException subtype that ErrorEventTracker.sendEvent accepts; it cannot be
 * subclassed.
 */
package com.beldarex.domain.analytics.error

class StoryboadDataErrorException(message: String) : FirebaseTrackerException(message)
