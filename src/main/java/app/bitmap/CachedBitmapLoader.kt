/*
 * Implements ImageCache over a downloader and a BitmapCache. Prefetch downloads and stores missing
 * bitmaps on the IO dispatcher, while loading and clearing go straight to the cache.
 */
package app.bitmap

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CachedBitmapLoader(
    val resourcesDownloadManager: BitmapLoader,
    val bitmapCache: BitmapCache,
) : ImageCache {

    override suspend fun prefetch(key: String): Unit = withContext(Dispatchers.IO) { FetchBitmapJob(key) }

    override suspend fun loadBitmap(key: String): Bitmap? = bitmapCache.loadBitmap(key)

    override fun clear() = bitmapCache.clear()
}
