/*
 * Interceptor that adds the session cookie to each request and, on a 400, 403 or 404 reply,
 * retries once with a fallback URL read from that request's headers; with no fallback, the error
 * response is returned as is.
 */
package network.session

import com.beldarex.data.fallback.FallbackUrlProvider
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import session.MediaRemoteSource

class FallbackUrlStore(
    private val sessionCookieManager: MediaRemoteSource,
    private val fallbackUrlProvider: FallbackUrlProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url
        AppLogger.debug("Intercept url $url")
        // Adding the cookie first means the retry, built from this same request, carries it too.
        request = sessionCookieManager.injectSessionCookie(request).build()
        val response = chain.proceed(request)
        // On access errors, retry once with a fallback url taken from the request headers
        if (response.code == 400 || response.code == 403 || response.code == 404) {
            AppLogger.debug("Can't access data $url. Trying to find fallback url...")
            val fallbackUrl = fallbackUrlProvider.urlFromHeaders(request.headers)
            if (fallbackUrl != null) {
                response.close()
                AppLogger.debug("Fallback for $url was found: $fallbackUrl")
                // The retry's response is returned whatever its code; no second fallback is tried.
                return chain.proceed(request.newBuilder().url(fallbackUrl).build())
            } else {
                AppLogger.debug("There is no fallback url for $url")
            }
        }
        return response
    }
}
