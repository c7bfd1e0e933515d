package com.beldarex.data.repository

import fx.f_2
import iy.a_2
import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32
import rw.d0_2
import rw.v_2

class ChunkCheckSumRequestBody(
    private val filePath: String,
    private val chunkIndex: Int,
    private val chunksTotal: Int,
    private val chunkOffset: Long,
    private val chunkLength: Long
) : d0_2() {

    override fun contentType(): v_2 = v_2.a_2.b("text/plain")

    /**
     * Writes the decimal text of the CRC32 value of the chunk bytes, not the bytes themselves; no
     * contentLength is declared.
     */
    override fun writeTo(sink: f_2) {
        val crc32 = CRC32()
        FileInputStream(File(filePath)).use { fis ->
            var remaining: Long = chunkLength
            var inputValue: Int

            // skip may move fewer than chunkOffset bytes, and its return value is not checked.
            fis.skip(chunkOffset)

            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            // The last read of a chunk can overrun chunkLength by up to one buffer, so the
            // checksum may cover bytes past the chunk end.
            while (fis.read(buffer).also { inputValue = it } != -1) {
                remaining -= inputValue
                // A short read is trimmed with copyOf so stale bytes from an earlier pass never
                // enter the checksum.
                if (inputValue < DEFAULT_BUFFER_SIZE) crc32.update(buffer.copyOf(inputValue))
                else crc32.update(buffer)
                if (remaining <= 0) break
            }
        }
        val content = crc32.value.toString()
        sink.write(content.toByteArray())
        "checksum '$content', chunk[$chunkIndex], chunksTotal=$chunksTotal, offset=$chunkOffset, length=$chunkLength, filePath=$filePath".apply {
            a_2.b_2.o(TAG)
            a_2.b_2.b(this)
        }
    }

    companion object {
        private const val TAG = "ChunkRequestBody"
    }
}
