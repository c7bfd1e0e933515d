/*
 * Saves a bitmap as a PNG file named from the key's hash. It skips keys whose file already exists
 * and creates the directory on the first write. An IOException is logged, not thrown.
 */
package app.bitmap

import android.graphics.Bitmap
import java.io.File
import java.io.IOException
import kotlinx.coroutines.sync.withLock

internal suspend fun DiskLruBitmapCache.WriteDiskBitmap(key: String, bitmap: Bitmap) {
    try {
        val bitmapFile = File(diskDirectory, "${key.hashCode().toLong() + Int.MAX_VALUE}")
        if (bitmapFile.exists()) return
        mutex.withLock {
            if (!diskDirectory.exists()) diskDirectory.mkdirs()
            bitmapFile.outputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
            }
        }
    } catch (exception: IOException) {
        log("write bitmap exception ${exception.message}")
    }
}
