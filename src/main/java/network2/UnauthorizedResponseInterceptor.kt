/*
 * Returns every response unchanged, and only observes it on the way back. A 401 reaches the
 * unauthorized handler, with its status code, only while the token provider says a user is logged
 * in.
 */
package network2

import auth.VimeoTokenProvider
import okhttp3.Interceptor
import okhttp3.Response
import analytics.UnauthorizedHandler
import java.net.HttpURLConnection

internal class UnauthorizedResponseInterceptor(
    private val tokenProvider: VimeoTokenProvider,
    private val unauthorizedResponseHandler: UnauthorizedHandler,
) : ApiClientInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        when (response.code) {
            // A 401 received while logged out is ignored.
            HttpURLConnection.HTTP_UNAUTHORIZED -> if (tokenProvider.isLoggedIn()) {
                unauthorizedResponseHandler.handleUnauthorized(response.code)
            }
        }

        return response
    }
}
