/*
 * Chooses a chunk size and a chunk count for splitting a file. The minimum chunk size is kept when
 * it yields no more than maxChunks chunks. Otherwise the size grows to fit within maxChunks,
 * rounded up to a multiple of 8192.
 */
package com.beldarex.domain.usecase.local.video

import kotlin.math.ceil

internal class ChunkUtils {

    private fun calculateChunkSize(fileSize: Long, minChunkSize: Long, maxChunks: Long): Int {
        // Ceiling division in Long arithmetic, e.g. 20000 at 8192 gives 3.
        val totalChunks = (fileSize + minChunkSize - 1) / minChunkSize
        val chunkSize = if (totalChunks <= maxChunks) {
            if (minChunkSize > Int.MAX_VALUE) error("Chunk size is too large.") else minChunkSize.toInt()
        } else {
            // E.g. fileSize 100000, minChunkSize 8192, maxChunks 10: 13 chunks exceed 10, so 10000
            // is rounded up to 16384, which gives 7 chunks.
            val chunkSize = ceil(fileSize.toDouble() / maxChunks.toDouble()).toInt()
            // Round up to a multiple of DEFAULT_CHUNK_SIZE
            val remainder = chunkSize % DEFAULT_CHUNK_SIZE
            if (remainder == 0) chunkSize else chunkSize - remainder + DEFAULT_CHUNK_SIZE
        }
        return chunkSize
    }

    private fun calculateTotalChunks(chunkSize: Int, fileSize: Long): Int =
        ceil(fileSize.toDouble() / chunkSize.toDouble()).toInt()

    fun calculateChunksInfo(fileSize: Long, minChunkSize: Long, maxChunks: Long): CalculatedChunkInfo {
        val chunkSize = calculateChunkSize(fileSize, minChunkSize, maxChunks)
        val totalChunks = calculateTotalChunks(chunkSize, fileSize)
        return CalculatedChunkInfo(chunkSize, totalChunks)
    }

    companion object {
        const val DEFAULT_CHUNK_SIZE: Int = 8.times(1024)
    }
}
