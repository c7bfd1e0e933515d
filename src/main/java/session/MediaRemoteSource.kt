package session

import android.net.Uri
import okhttp3.Request
import java.net.HttpCookie

/**
 * The app server's session cookie: read for a host, or put on an outgoing request.
 */
interface MediaRemoteSource {

    fun getSessionCookie(uri: Uri): HttpCookie?

    fun injectSessionCookie(request: Request): Request.Builder
}
