/*
 * Contract for prefetching, loading and clearing bitmaps by URL.
 */
package app.bitmap

import android.graphics.Bitmap

interface ImageCache {
    suspend fun prefetch(url: String)

    suspend fun loadBitmap(url: String): Bitmap?

    fun clear()
}
