/*
 * Retries an OkHttp call while the server answers with one of the chosen HTTP status codes. Each
 * attempt goes down the chain. A status that is not in the list is returned at once. Otherwise the
 * response is closed and the thread sleeps before the next attempt. Excluded paths skip retrying,
 * and some paths wait longer after each attempt.
 */
package com.beldarex.network

import okhttp3.Interceptor
import okhttp3.Response

class RetryServerFailedCallInterceptor(
    private val repeatCount: Int,
    private val delayMs: Long,
    private val httpCodeToRetry: List<Int>,
    private val exceptions: List<String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val path = chain.request().url.encodedPath
        // An excluded path gets one plain attempt, even when its status would count as retryable.
        if (exceptions.contains(path)) return chain.proceed(chain.request())
        var attempts = 0
        var response: Response
        do {
            attempts++
            response = chain.proceed(chain.request())
            val needToRetry = response.getNeedToRetry()
            if (!needToRetry) {
                return response
            } else {
                response.close()
            }

            // No sleep follows the last attempt, so the failure is thrown at once.
            if (attempts < repeatCount) {
                try {
                    Thread.sleep(chain.calculateDelay(attempts))
                } catch (exception: Throwable) {
                    // Wrapped so that any failure during the sleep leaves the interceptor as an
                    // IOException.
                    throw DelayedRequestInterruptException(exception)
                }
            }
        } while (attempts < repeatCount)
        // Reads the code and message of the last, already closed response.
        throw FailedRequestByServerException(buildMessage(chain, response))
    }

    private fun Response.getNeedToRetry(): Boolean =
        httpCodeToRetry.contains(code)

    private fun Interceptor.Chain.calculateDelay(attempts: Int): Long =
        if (videoProcessingPaths.contains(request().url.encodedPath)) {
            // Attempt 1 waits 3! × 1000 = 6000 ms, attempt 2 waits 24000 ms, and attempt 4 waits
            // 720000 ms.
            factorial(attempts + 2) * 1000L
        } else {
            delayMs
        }

    private fun factorial(n: Int): Long = if (n == 0) 1 else n * factorial(n - 1)

    private fun buildMessage(chain: Interceptor.Chain, response: Response) = """
        This request was failed after $repeatCount attempts, 
        url: '${chain.request().url}', 
        code: '${response.code}', 
        message: '${response.message}'
    """.trimIndent()
}
