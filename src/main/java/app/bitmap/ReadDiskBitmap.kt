/*
 * Reads a cached bitmap from disk and returns null when its file is missing. Decoding happens
 * under the cache mutex.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import kotlinx.coroutines.sync.withLock

internal suspend fun DiskLruBitmapCache.ReadDiskBitmap(key: String): Bitmap? {
    // A key whose hash is 5 maps to file "2147483652".
    val bitmapFile = File(diskDirectory, "${key.hashCode().toLong() + Int.MAX_VALUE}")
    return mutex.withLock {
        when {
            bitmapFile.exists() -> BitmapFactory.decodeFile(bitmapFile.absolutePath)
            else -> null
        }
    }
}
