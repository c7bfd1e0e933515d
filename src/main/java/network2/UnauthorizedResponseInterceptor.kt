package network2

import auth.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response
import session.UserUnauthorizedResponseHandler
import java.net.HttpURLConnection

internal class UnauthorizedResponseInterceptor(
    private val tokenProvider: TokenProvider,
    private val unauthorizedResponseHandler: UserUnauthorizedResponseHandler,
) : ApiInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        when (response.code) {
            // A 401 is passed to the handler only when a token exists; the response is returned
            // unchanged in every case.
            HttpURLConnection.HTTP_UNAUTHORIZED -> if (tokenProvider.hasToken()) {
                unauthorizedResponseHandler.handle(response.code)
            }
        }

        return response
    }
}
