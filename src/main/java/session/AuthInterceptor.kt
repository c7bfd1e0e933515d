package session

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.network.session.RequestInterceptor
import logging.AppLogger
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import org.koin.core.component.KoinComponent
import java.net.HttpURLConnection
import java.util.Locale

class AuthInterceptor(
    private val headersDataProvider: RequestInterceptor
) : KoinComponent, Interceptor {
    /**
     * Both 401 and 403 trigger the token refresh path below.
     */
    private val retryCodes = listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)

    var authState: RetryHandler? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        AppLogger.log("intercept >>>")
        val realChain = (chain as RealInterceptorChain)
        val request = realChain.request()
        var requestUrl = request.url
        if (!AuthExclusions.excludedHosts.contains(requestUrl.host)) {
            // While requests are paused, wait up to ten seconds for the pause to end
            authState?.getRetryInProgress()?.takeIf { it.get() }?.let { paused ->
                var attempts = 0
                do {
                    // This blocks the calling network thread, and the request goes ahead after the
                    // last sleep even if requests are still paused.
                    Thread.sleep(1000)
                } while (++attempts < 10 && paused.get())
            }
        }
        // The lang parameter is added for every host, excluded ones included.
        requestUrl = requestUrl.newBuilder()
            .addQueryParameter("lang", Locale.getDefault().language)
            .build()

        val builder = headersDataProvider.decorateRequest(request)
        // This replaces whatever URL headersFor set, so the lang parameter is always sent.
        builder.url(requestUrl)
        val newRequest = builder.build()

        AppLogger.log("request = [$newRequest] \nheaders = [${newRequest.headers}]")
        val response = realChain.proceed(newRequest)
        val code = response.code
        if (retryCodes.contains(code) && !AuthExclusions.excludedHosts.contains(response.request.url.host)) {
            authState?.run {
                // The callback runs after the failed response has gone back to the caller, who
                // closes it; it repeats the call as a clone, which runs through this interceptor
                // again, and closes that response as nothing reads it.
                onRetryRequested(
                    callRetry = {
                        FirebasePerfOkHttpClient.execute(realChain.call().clone()).close()
                    },
                    code = code
                )
            }
        }

        fun HttpUrl.isCreateToken() = toString().contains("api/auth")
        fun HttpUrl.isCreateGuest() = toString().contains("api/account/create_guest")

        // The retried call saves its own headers when it passes through here.
        if (response.request.url.isCreateToken() || response.request.url.isCreateGuest()) {
            headersDataProvider.storeSessionCookie(response.headers)
        }

        AppLogger.log("<<< intercept")
        return response
    }
}
