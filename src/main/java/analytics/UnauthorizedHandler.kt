package analytics

/**
 * Handles an unauthorized (401/403) answer of the app server that signing in again could not mend.
 */
interface UnauthorizedHandler {
    fun handleUnauthorized(errorCode: Int)
}
