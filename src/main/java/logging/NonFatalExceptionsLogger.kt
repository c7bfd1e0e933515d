package logging

/**
 * Reports errors that don't stop the app (crash reporting's non-fatals and breadcrumbs).
 * The forms callers use for recording a throwable all go to [recordException].
 */
interface NonFatalExceptionsLogger {

    fun setCustomKeys(customKeys: Map<String, Int>)

    fun recordException(throwable: Throwable)

    fun logError(message: String)

    fun log(message: String)

    fun log(throwable: Throwable) = recordException(throwable)

    fun logException(throwable: Throwable) = recordException(throwable)

    fun record(throwable: Throwable) = recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    fun logNonFatal(throwable: Throwable) = recordException(throwable)
}
