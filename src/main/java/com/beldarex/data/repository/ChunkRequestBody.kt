/*
 * Streams one byte range of a file, from chunkOffset for chunkLength bytes, as an octet-stream
 * request body and logs before and after the copy. writeTo opens the file afresh and skips to the
 * offset on each call, so writing the body twice sends the same range.
 */
package com.beldarex.data.repository

import okio.BufferedSink
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class ChunkRequestBody(
    private val filePath: String,
    private val chunkIndex: Int,
    private val chunksTotal: Int,
    private val chunkOffset: Long,
    private val chunkLength: Long
) : RequestBody() {

    override fun contentType(): MediaType = "application/octet-stream".toMediaType()

    /**
     * The declared length is chunkLength itself, so the loop in writeTo has to stop after exactly
     * that many bytes.
     */
    override fun contentLength(): Long = chunkLength

    override fun writeTo(sink: BufferedSink) {
        "upload chunk[$chunkIndex], offset=$chunkOffset, chunksTotal=$chunksTotal, length=$chunkLength, filePath=$filePath".apply {
            Timber.tag(TAG)
            Timber.d(this)
        }
        FileInputStream(File(filePath)).use { fis ->
            var remaining: Long = chunkLength
            var inputValue: Int

            fis.skip(chunkOffset)

            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // Reads at most the remaining bytes each pass until remaining drops to zero, so no
            // more than chunkLength is sent.
            while (fis.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt()).also { inputValue = it } != -1) {
                remaining -= inputValue
                // Only the bytes read in this pass are written. A partial read, such as the final
                // 1808 bytes of a 10000-byte chunk after one 8192-byte pass, would otherwise also
                // send the stale tail of the buffer.
                if (inputValue < DEFAULT_BUFFER_SIZE) sink.write(buffer.copyOf(inputValue))
                else sink.write(buffer)
                if (remaining <= 0) break
            }
        }
        "uploaded chunk[$chunkIndex], offset=$chunkOffset, chunksTotal=$chunksTotal, length=$chunkLength, filePath=$filePath".apply {
            Timber.tag(TAG)
            Timber.d(this)
        }
    }

    companion object {
        private const val TAG = "ChunkRequestBody"
    }
}
