/*
 * Maps media URLs and source hashes to files on disk. temporaryFileOf names a file in the app
 * cache directory from a URL and a modification time, and creates it empty when it is absent.
 * validatedFilePathOrNullOf checks a LocalMediaCache entry against the real file.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.content.Context
import androidx.core.net.toUri
import com.beldarex.data.repository.assets.LocalMediaCache
import com.beldarex.data.utils.CacheFileNameGenerator
import logging.AppLogger
import java.io.File

class MediaCacheProvider(private val context: Context,
                         private val localMediaCache: LocalMediaCache,
                         private val cacheFileNameGenerator: CacheFileNameGenerator) {

    companion object {

        /**
         * True only when the file exists and its modification time equals dateModified exactly, so
         * a file touched after caching counts as missing.
         */
        fun doesFileExist(mediaPath: String, dateModified: Long): Boolean {
            val file = File(mediaPath)
            return file.exists() && file.lastModified() == dateModified
        }
    }

    fun temporaryFileOf(fullUrl: String, lastModified: Long): File {
        val fileName = cacheFileNameGenerator.generateFileName(fullUrl, lastModified)
        val file = File(context.cacheDir, fileName)

        if (!file.exists()) {
            AppLogger.logW("MediaCacheProvider: there is no cache for $fullUrl")
            file.createNewFile()
        } else {
            AppLogger.logW("MediaCacheProvider: found cache for $fullUrl")
        }

        return file
    }

    fun validatedFilePathOrNullOf(sourceHash: String): String? {
        val meta = localMediaCache.fileMetadataOrNullOf(sourceHash)
        // Any miss, including missing metadata, removes the entry for sourceHash; a hit returns a
        // file URI string rather than a plain path.
        return if (meta != null && doesFileExist(meta.path, meta.modified)) {
            File(meta.path).toUri().toString()
        } else {
            localMediaCache.removeEntryOf(sourceHash) //invalid cache
            null
        }
    }
}
