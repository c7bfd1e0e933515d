package logging

/**
 * Reports problems that do not stop the app: breadcrumbs, errors and caught exceptions, with custom keys.
 */
interface NonFatalExceptionsLogger {

    fun setCustomKeys(customKeys: Map<String, Int>)

    fun recordException(throwable: Throwable)

    fun logError(message: String)

    fun log(message: String)
}
