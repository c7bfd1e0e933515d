package app.network.session

import okhttp3.Headers
import okhttp3.Request

/**
 * Decorates the app server's requests with the session headers and keeps the session cookie that
 * its sign-in responses set.
 */
interface RequestInterceptor {

    fun decorateRequest(request: Request): Request.Builder

    fun storeSessionCookie(headers: Headers)
}
