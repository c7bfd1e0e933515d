/*
 * MediaPlayer that adds the session cookie for a URI, taken from MediaRemoteSource, to the cookies
 * for that data source. A plain path is parsed into a URI and sent through the same route using
 * the constructor's context.
 */
package player2

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import session.MediaRemoteSource
import java.io.IOException
import java.net.HttpCookie

class CookieMediaPlayer(
    private val context: Context,
    private val mediaRemoteSource: MediaRemoteSource
) : MediaPlayer() {
    @Throws(IOException::class)
    override fun setDataSource(
        context: Context,
        uri: Uri,
        headers: MutableMap<String, String>?,
        cookies: MutableList<HttpCookie>?
    ) {
        val cookieStr = mediaRemoteSource.getSessionCookie(uri)
        // With no session cookie, the caller's list is passed unchanged, even if it is null.
        // Otherwise a copy gets the cookie added, and the caller's list is left as it was.
        val finalCookies = if (cookieStr != null) {
            cookies.orEmpty().toMutableList().apply {
                add(cookieStr)
            }
        } else {
            cookies
        }
        super.setDataSource(context, uri, headers, finalCookies)
    }

    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        val uri = Uri.parse(path)
        // Headers and cookies start as null, so the session cookie, if there is one, is the only
        // cookie sent.
        setDataSource(context, uri, null, null)
    }
}
