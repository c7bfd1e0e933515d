/*
 * Builds a plain-text request body whose content is the CRC32 of one byte range of a file, written
 * as a decimal string. It uses the same offset and length fields as ChunkRequestBody, so a chunk
 * and its checksum can describe the same bytes. The file is opened and read only inside writeTo,
 * and the result is logged after it is written.
 */
package com.beldarex.data.repository

import okio.BufferedSink
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class ChunkCheckSumRequestBody(
    private val filePath: String,
    private val chunkIndex: Int,
    private val chunksTotal: Int,
    private val chunkOffset: Long,
    private val chunkLength: Long
) : RequestBody() {

    override fun contentType(): MediaType = "text/plain".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val crc32 = CRC32()
        FileInputStream(File(filePath)).use { fis ->
            var remaining: Long = chunkLength
            var inputValue: Int

            fis.skip(chunkOffset)

            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // Each read is capped at the bytes left in the chunk, so the checksum never
            // covers bytes past the chunk end.
            while (fis.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt()).also { inputValue = it } != -1) {
                remaining -= inputValue
                // A short read leaves stale bytes from an earlier pass at the end of the buffer,
                // so only the filled prefix is hashed. For example, chunkLength 10000 gives a full
                // 8192-byte pass, then a 1808-byte copy.
                if (inputValue < DEFAULT_BUFFER_SIZE) crc32.update(buffer.copyOf(inputValue))
                else crc32.update(buffer)
                if (remaining <= 0) break
            }
        }
        val content = crc32.value.toString()
        sink.write(content.toByteArray())
        "checksum '$content', chunk[$chunkIndex], chunksTotal=$chunksTotal, offset=$chunkOffset, length=$chunkLength, filePath=$filePath".apply {
            Timber.tag(TAG)
            Timber.d(this)
        }
    }

    companion object {
        private const val TAG = "ChunkRequestBody"
    }
}
