/*
 * Deletes the whole bitmap disk directory while holding the cache mutex.
 */
package app.bitmap

import kotlinx.coroutines.sync.withLock

internal suspend fun DiskLruBitmapCache.ClearDiskCacheJob() =
    mutex.withLock { diskDirectory.deleteRecursively() }
