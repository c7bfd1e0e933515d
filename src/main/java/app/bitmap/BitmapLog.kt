package app.bitmap

import timber.log.Timber

/**
 * Debug log line of the bitmap caches.
 */
internal fun log(message: String) = Timber.d(message)
