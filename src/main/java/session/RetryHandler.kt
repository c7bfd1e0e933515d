package session

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Told by [AuthInterceptor] of a request the server refused (401/403): signs in again and then
 * retries the call. While a retry is in progress the interceptor holds back other requests.
 */
interface RetryHandler {

    fun getRetryInProgress(): AtomicBoolean

    fun onRetryRequested(callRetry: () -> Unit, code: Int)
}
