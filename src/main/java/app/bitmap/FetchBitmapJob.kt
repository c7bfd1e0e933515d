/*
 * Prefetches one bitmap: if the cache lacks the key, it downloads the bitmap and stores it.
 * Because runCatching is inline, the returns inside it leave the whole function. A thrown failure
 * is only logged.
 */
package app.bitmap

internal suspend fun CachedBitmapLoader.FetchBitmapJob(key: String) {
    runCatching {
        val cachedBitmap = bitmapCache.loadBitmap(key)
        if (cachedBitmap != null) {
            log("bitmap $key already cached")
            return
        }
        log("download bitmap $key")
        val loadedBitmap = resourcesDownloadManager.loadBitmap(key, null)
        if (loadedBitmap == null) {
            log("no bitmap downloaded for $key")
            return
        }
        log("cache downloaded bitmap $key")
        bitmapCache.storeBitmap(key, loadedBitmap)
    }.onFailure {
        log("load bitmap failure $it")
    }
}
