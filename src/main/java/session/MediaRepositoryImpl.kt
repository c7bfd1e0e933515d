/*
 * Reads the stored session id on each call and either builds a cookie scoped to a URI's host or
 * adds it as a raw Cookie header to a request copy.
 */
package session

import android.net.Uri
import logging.AppLogger
import okhttp3.Request
import config.NetworkConfig
import java.net.HttpCookie

class MediaRepositoryImpl(
    private val sessionStorage: NetworkConfig
) : MediaRemoteSource {

    override fun getSessionCookie(uri: Uri): HttpCookie? {
        // A URI without a host, or no stored id, returns null without logging.
        val host = uri.host ?: return null
        return sessionStorage.getSessionId()?.let { sessionId ->
            val result = sessionId.split("=")
            val cookie = if (result.size == 2) {
                HttpCookie(result[0], result[1]).apply { domain = host }
            } else {
                null
            }
            if (cookie == null) {
                AppLogger.tag("SessionCookieImpl")
                AppLogger.log("Could not parse sessionId with domain $host")
            }
            cookie
        }
    }

    override fun injectSessionCookie(request: Request): Request.Builder {
        return request.newBuilder().also { req ->
            sessionStorage.getSessionId()?.let {
                AppLogger.tag("SessionCookieImpl")
                AppLogger.log("inject Session Cookie into ${request.url}")
                req.addHeader("Cookie", it)
            }
        }
    }
}
