/*
 * A contract that maps a URL and its last-modified time to a cache file name, and may throw
 * IOException.
 */
package com.beldarex.data.utils

import java.io.IOException

interface CacheFileNameGenerator {

    @Throws(IOException::class)
    fun generateFileName(fullUrl: String, lastModified: Long): String
}
