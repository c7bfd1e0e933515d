/*
 * Two-level bitmap cache that checks an in-memory LruCache first and then falls back to PNG files
 * under the app cache directory. Disk hits are copied into memory for later lookups. Stores go to
 * memory at once and to disk on the IO dispatcher. Disk reads, writes and deletion share one mutex
 * so they do not interleave.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class DiskLruBitmapCache(context: Context) : BitmapCache {

    /**
     * The default sizeOf counts entries, so at most seven bitmaps stay in memory.
     */
    val memoryCache = LruCache<String, Bitmap>(7)
    val diskDirectory = File(context.cacheDir.path, "bitmaps")
    val mutex: Mutex = Mutex()

    override fun clear() {
        memoryCache.evictAll()
        // Blocks the caller until the disk directory has been deleted
        runBlocking {
            withContext(Dispatchers.IO) { ClearDiskCacheJob() }
        }
    }

    override suspend fun loadBitmap(key: String): Bitmap? {
        memoryCache[key]?.let { bitmap ->
            log("load memory cache $key for bitmap $bitmap")
            return bitmap
        }
        return withContext(Dispatchers.IO) { ReadDiskBitmap(key) }?.apply {
            log("put disk bitmap $key into memory cache")
            memoryCache.put(key, this)
        }.also { bitmap ->
            log("load disk cache $key for bitmap $bitmap")
        }
    }

    override suspend fun storeBitmap(key: String, bitmap: Bitmap) {
        log("store bitmap $bitmap by $key")
        memoryCache.put(key, bitmap)
        withContext(Dispatchers.IO) { WriteDiskBitmap(key, bitmap) }
    }
}
