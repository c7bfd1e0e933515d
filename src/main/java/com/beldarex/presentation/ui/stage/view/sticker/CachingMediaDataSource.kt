package com.beldarex.presentation.ui.stage.view.sticker

import android.media.MediaDataSource
import androidx.appcompat.widget.n_2
import com.beldarex.data.extensions.createHeaderRequest
import com.beldarex.data.extensions.getContentLengthLong
import com.beldarex.data.extensions.getLastModified
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import rw.x_2
import rw.z_2
import java.io.RandomAccessFile

/**
 * Streams a remote media file while saving it to a local file, so bytes already fetched are read
 * from disk.
 */
internal class CachingMediaDataSource(
    private val fullUrl: String,
    provider: MediaCacheProvider
) : MediaDataSource(), qx.a_2 {

    // HTTP client resolved from Koin under the "media_httpclient" qualifier
    private val client: x_2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().a.d.a(null, x_2::class, n_2.D("media_httpclient")) as x_2
    }

    private var contentLength: Long
    private var downloaded: Long
    private val randomAccessFile: RandomAccessFile
    private val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

    init {
        val request =
            z_2.a_2().createHeaderRequest(
                fullUrl
            )
        // A header request supplies the total length and last-modified value; the latter keys the
        // cache file so a changed remote file gets a new one.
        val lastModified = FirebasePerfOkHttpClient.execute(client.a(request))
            .use { response ->
                contentLength = response.getContentLengthLong()
                response.getLastModified()
            }
        val file = provider.temporaryFileOf(
            url = fullUrl,
            lastModified = lastModified
        )
        randomAccessFile = RandomAccessFile(file, "rw")
        // An existing partial file resumes from its current length.
        downloaded = randomAccessFile.length()
    }

    override fun close() {
        try {
            randomAccessFile.close()
        } catch (cause: Throwable) {
            iy.a_2.a.o("CachingMediaDataSource")
            iy.a_2.a.d(cause)
        }
    }

    override fun getSize() = contentLength

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // Reads past the end are clipped, e.g. contentLength 100, position 90, size 20 reads 10.
        val size = if (position + size > contentLength) {
            (contentLength - position).toInt()
        } else {
            size
        }

        // Any read beyond the cached bytes fetches all the rest of the file before reading.
        if (position >= downloaded) {
            download()
        }

        return try {
            randomAccessFile.seek(position)
            randomAccessFile.read(buffer, offset, size)
        } catch (cause: Throwable) {
            iy.a_2.a.o("CachingMediaDataSource")
            iy.a_2.a.c(cause.toString())
            -1
        }
    }

    private fun download() {
        val logger = iy.a_2.a
        logger.o("CachingMediaDataSource")
        logger.b("--> download %s into file", fullUrl)

        val fileSource = z_2.a_2()
            .a("Range", satisfiedRangeProperty())
            .h(fullUrl)
            .b()

        // New bytes are appended right after what is already on disk.
        randomAccessFile.seek(downloaded)
        val responseSource = FirebasePerfOkHttpClient.execute(client.a(fileSource))
        val input = responseSource.k?.e()?.B0()
        // With no response body nothing is written and the read continues on the existing file.
        if (input == null) {
            logger.o("CachingMediaDataSource")
            logger.b("<-- Can't download %s. The response in invalid)", fullUrl)
            return
        }

        input.use { source ->
            var read: Int
            while (source.read(buffer).also { read = it } != -1) {
                randomAccessFile.write(buffer, 0, read)
                downloaded += read
            }
            logger.o("CachingMediaDataSource")
            logger.b("<-- %s has been downloaded into file (%s / %s bytes)", fullUrl, downloaded, contentLength)
        }
    }

    /**
     * Asks only for the missing bytes, e.g. 400 of 1000 cached gives "bytes=400-1000"; when
     * nothing is missing the end is "*".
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
