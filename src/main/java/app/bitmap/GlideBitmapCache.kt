/*
 * Loads bitmaps for ImageCache through Glide with full disk caching, running each blocking Glide
 * request on the IO dispatcher. Clearing wipes Glide's disk cache and blocks the caller until it
 * finishes.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class GlideBitmapCache(val context: Context) : ImageCache {

    override suspend fun prefetch(url: String) =
        withContext(Dispatchers.IO) { GlideLoadJob(url) }

    /**
     * Suspends on the IO dispatcher until the Glide request finishes, so the calling thread is
     * not blocked during the load.
     */
    override suspend fun loadBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
            return@withContext try {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .optionalCenterCrop()
                    .submit()
                    .get()
            } catch (e: Exception) {
                // Any failure during the request, including one thrown by get(), yields null
                // instead of propagating.
                null
            }
    }

    override fun clear() {
        // runBlocking makes this non-suspending call wait for the clear, while the actual disk
        // work runs on the IO dispatcher rather than the caller's thread.
        return runBlocking {
            withContext(Dispatchers.IO) { Glide.get(context).clearDiskCache() }
        }
    }
}
