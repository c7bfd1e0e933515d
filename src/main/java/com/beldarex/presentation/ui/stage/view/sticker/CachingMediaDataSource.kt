/*
 * Serves a remote media file to Android's MediaDataSource, caching bytes in a temporary file.
 * Construction blocks on a header request for content length and last-modified, then opens the
 * provider's temporary file for that URL and modification time; bytes already in the file count as
 * downloaded, so an earlier partial download is resumed. readAt serves reads from the file, first
 * streaming the rest of the resource with a Range request when the read position lies beyond what
 * is cached. downloaded marks the end of the cached bytes and is the write position for new data.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.media.MediaDataSource
import com.beldarex.data.extensions.createHeaderRequest
import com.beldarex.data.extensions.getContentLengthLong
import com.beldarex.data.extensions.getLastModified
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import java.io.RandomAccessFile

internal class CachingMediaDataSource(
    private val fullUrl: String,
    provider: MediaCacheProvider
) : MediaDataSource(), KoinComponent {

    // HTTP client resolved from Koin under the "media_httpclient" qualifier
    private val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<OkHttpClient>(named("media_httpclient"))
    }

    /**
     * contentLength comes from the header response; downloaded is the count of bytes already in
     * the file.
     */
    private var contentLength: Long
    private var downloaded: Long
    private val randomAccessFile: RandomAccessFile
    /**
     * Reused copy buffer of DEFAULT_BUFFER_SIZE (8192) bytes.
     */
    private val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

    init {
        val request =
            Request.Builder().createHeaderRequest(
                fullUrl
            )
        val lastModified = FirebasePerfOkHttpClient.execute(client.newCall(request))
            .use { response ->
                contentLength = response.getContentLengthLong()
                response.getLastModified()
            }
        val file = provider.temporaryFileOf(
            fullUrl = fullUrl,
            lastModified = lastModified
        )
        randomAccessFile = RandomAccessFile(file, "rw")
        // A file left from an earlier session makes downloading resume at its length.
        downloaded = randomAccessFile.length()
    }

    /**
     * Close failures are logged rather than thrown.
     */
    override fun close() {
        try {
            randomAccessFile.close()
        } catch (cause: Throwable) {
            AppLogger.tag("CachingMediaDataSource").e(cause)
        }
    }

    override fun getSize() = contentLength

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // Reads are cut at the end of the content: length 1000, position 990, size 64 reads 10
        // bytes.
        val size = if (position + size > contentLength) {
            (contentLength - position).toInt()
        } else {
            size
        }

        if (position >= contentLength) {
            return -1
        }

        // Reaching uncached bytes blocks until the whole remainder has streamed into the file, not
        // just the requested span.
        if (position >= downloaded) {
            download()
        }

        // Read errors are logged and reported as -1.
        return try {
            randomAccessFile.seek(position)
            randomAccessFile.read(buffer, offset, size)
        } catch (cause: Throwable) {
            AppLogger.tag("CachingMediaDataSource").e(cause.toString())
            -1
        }
    }

    private fun download() {
        val logger = AppLogger
        logger.tag("CachingMediaDataSource").d("--> download %s into file", fullUrl)

        val fileSource = Request.Builder()
            .addHeader("Range", satisfiedRangeProperty())
            .url(fullUrl)
            .build()

        // New data is written right after the cached bytes.
        randomAccessFile.seek(downloaded)
        val responseSource = FirebasePerfOkHttpClient.execute(client.newCall(fileSource))
        // A 206 partial response is accepted, and so is any success when nothing is cached yet,
        // since a full body then starts at byte 0.
        val input = if (responseSource.code == 206 || (downloaded == 0L && responseSource.isSuccessful)) {
            responseSource.body?.source()?.inputStream()
        } else {
            null
        }
        // On any other response nothing is written and readAt reads whatever the file already
        // holds.
        if (input == null) {
            logger.tag("CachingMediaDataSource").d("<-- Can't download %s. The response in invalid)", fullUrl)
            responseSource.close()
            return
        }

        input.use { source ->
            var read: Int
            // Each chunk is appended and advances downloaded, so an interrupted stream still
            // leaves a usable resume point.
            while (source.read(buffer).also { read = it } != -1) {
                randomAccessFile.write(buffer, 0, read)
                downloaded += read
            }
            logger.tag("CachingMediaDataSource").d("<-- %s has been downloaded into file (%s / %s bytes)", fullUrl, downloaded, contentLength)
        }
    }

    /**
     * Builds the Range header from downloaded: 500 of 1000 gives "bytes=500-1000", and a complete
     * file gives "bytes=1000-*".
     */
    private fun satisfiedRangeProperty(): String =
        buildString {
            append("bytes=")
            append(downloaded)
            append("-")
            if (downloaded < contentLength) {
                append(contentLength)
            } else {
                append("*")
            }
        }
}
