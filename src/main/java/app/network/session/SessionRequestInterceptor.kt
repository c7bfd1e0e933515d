package app.network.session

import android.content.pm.PackageManager
import config.NetworkConfig
import okhttp3.Headers
import okhttp3.Request
import session.MediaRemoteSource
import app.http.UserAgentProviding

class SessionRequestInterceptor(
    private val userAgentProvider: UserAgentProviding,
    private val sessionStorage: NetworkConfig,
    private val sessionCookieManager: MediaRemoteSource,
) : RequestInterceptor {
    @Throws(PackageManager.NameNotFoundException::class)
    override fun decorateRequest(request: Request): Request.Builder {
        val internal = sessionCookieManager.injectSessionCookie(request)
        internal.addHeader("X-Requested-With", "XMLHttpRequest")
        // Removing first keeps any earlier User-Agent from remaining next to the provider's value.
        internal.removeHeader("User-Agent")
        internal.addHeader("User-Agent", userAgentProvider.userAgent)
        internal.addHeader("Magisto-Device-ID", sessionStorage.deviceId)
        return internal
    }

    override fun storeSessionCookie(headers: Headers) {
        // Only the first Set-Cookie header mentioning sessionid is used; later ones are ignored. Header names are
        // matched in any case, as HTTP sends them (lower case over HTTP/2).
        val pair: Pair<String, String>? = headers.firstOrNull {
            val second: Boolean
            second = it.first.equals("Set-Cookie", ignoreCase = true) && it.second.contains("sessionid")
            second
        }
        val cookie = if (pair != null) pair.second else null
        // Without a matching header the stored cookie is left unchanged.
        if (cookie == null) {
            return
        }
        // Only the sessionid part of the Set-Cookie value is stored
        val sessionCookie: String? = cookie.split(";").firstOrNull {
            val isSessionPart: Boolean
            isSessionPart = it.contains("sessionid")
            isSessionPart
        }
        if (sessionCookie == null) {
            return
        }
        // For "sessionid=abc; Path=/; HttpOnly" this saves "sessionid=abc".
        sessionStorage.setSessionId(sessionCookie)
    }
}
