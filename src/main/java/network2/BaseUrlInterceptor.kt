/*
 * Points requests made to the editor API host at the host of the debug base URL kept in
 * DebugPrefStorage, while other requests pass through untouched.
 */
package network2

import android.net.Uri
import app.debugsettings.DebugPrefStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URI

class BaseUrlInterceptor(
    private val debugPrefStorage: DebugPrefStorage,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.url.host == EDITOR_HOST) {
            request = request.newBuilder()
                .url(request.url.newBuilder().apply {
                    // Only the host is swapped, so the scheme, port, path and query of the
                    // original URL are kept.
                    host(URI.create(debugPrefStorage.getMagistoBaseUrl()).host)
                }.build())
                .build()
        }
        return chain.proceed(request)
    }

    companion object {

        /**
         * Parsed once, so each request compares against the same fixed host string.
         */
        private val EDITOR_HOST: String? = Uri.parse("https://editor-api.example/").host
    }
}
