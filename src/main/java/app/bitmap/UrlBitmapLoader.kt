/*
 * Loads a bitmap by opening a URL connection, applying an optional timeout, and decoding the
 * response stream.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import java.net.URLConnection

internal class UrlBitmapLoader : BitmapLoader {
    override fun loadBitmap(src: String, timeoutMillis: Int?): Bitmap? {
        return (URL(src).openConnection() as URLConnection)
            .apply {
                // A null timeout leaves the connection's own connect and read timeouts unchanged.
                if (timeoutMillis != null) {
                    connectTimeout = timeoutMillis
                    readTimeout = timeoutMillis
                }
                connect()
            }.getInputStream().use {
                // The use block closes the stream whether or not decodeStream yields a bitmap.
                return BitmapFactory.decodeStream(it)
            }
    }
}
