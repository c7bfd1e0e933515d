/*
 * Caches remote images as files in the app cache directory, named from the URL and the server's
 * last-modified value. A HEAD request supplies that value first, so an image already on disk is
 * returned without a GET. All network and file work runs on Dispatchers.IO.
 */
package com.beldarex.data.utils

import android.content.Context
import com.beldarex.data.extensions.getLastModified
import com.beldarex.data.fallback.model.FallbackUrlMeta
import com.beldarex.data.fallback.urlWithFallback
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import logging.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageDownloadManagerImpl(
    context: Context,
    private val fileNameGenerator: CacheFileNameGenerator,
    private val httpClient: OkHttpClient
) : ImageDownloadManager {

    private val cachePath = context.cacheDir.absolutePath

    override suspend fun downloadImage(url: String, fallbackUrlMeta: FallbackUrlMeta): String? =
        withContext(
            Dispatchers.IO
        ) {
            try {
                val headRequest =
                    Request.Builder().urlWithFallback(url, fallbackUrlMeta).method("HEAD", null).build()
                val headers = FirebasePerfOkHttpClient.execute(httpClient.newCall(headRequest))
                // The file name depends on this value, so a changed last-modified value produces a
                // fresh cache file instead of reusing the old one.
                val lastModified = headers.getLastModified()

                val fileName = fileNameGenerator.generateFileName(url, lastModified)
                val filePath = "$cachePath/$fileName"

                if (File(filePath).exists()) {
                    AppLogger.d("$filePath is already in a cache")
                    return@withContext filePath
                }

                val request = Request.Builder().urlWithFallback(url, fallbackUrlMeta).build()
                val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

                // A non-success status returns null and writes nothing to disk.
                if (!response.isSuccessful) {
                    return@withContext null
                }

                with(response.body) {
                    if (this == null) return@withContext filePath
                    // The whole body is read before the file is opened, so a failed read creates
                    // no file that a later call would find and treat as cached.
                    val bytes = this.bytes()
                    val out = FileOutputStream(filePath)
                    out.use {
                        it.write(bytes)
                    }
                }
                filePath
            } catch (ex: IOException) {
                AppLogger.e(ex, "We got en error while downloading an image")
                null
            }
        }
}
