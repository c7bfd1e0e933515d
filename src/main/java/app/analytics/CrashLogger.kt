/*
 * Sends non-fatal reporting to the Firebase Crashlytics singleton, fetched anew on each call.
 * logError records a breadcrumb and also a new Throwable built from the same message.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.NonFatalExceptionsLogger

open class CrashLogger : NonFatalExceptionsLogger {

    override fun setCustomKeys(customKeys: Map<String, Int>) {
        val crashReporter = FirebaseCrashlytics.getInstance()
        for ((key, value) in customKeys) {
            // Non-positive values are reported as an empty string
            val valueString = if (value > 0) value.toString() else ""
            // For example, a value of 3 is stored as "3", while 0 or -2 still set the key, to an
            // empty string.
            crashReporter.setCustomKey(key, valueString)
        }
    }

    override fun recordException(throwable: Throwable) =
        FirebaseCrashlytics.getInstance().recordException(throwable)

    override fun logError(message: String) {
        // Logging first puts the message into the Crashlytics log before the throwable is
        // recorded.
        log(message)
        recordException(Throwable(message))
    }

    override fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)
}
