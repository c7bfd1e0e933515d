/*
 * Fetches an image for a URL with its fallback meta and yields a local file path or null.
 */
package com.beldarex.data.utils

import com.beldarex.data.fallback.model.FallbackUrlMeta

interface ImageDownloadManager {
    suspend fun downloadImage(url: String, fallbackUrlMeta: FallbackUrlMeta): String?
}
