package com.beldarex.domain.usecase.local.video

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** How the video upload splits a file into chunks. */
class ChunkUtilsTest {
    @Test
    fun chunkSizeIsTheMinimumUnlessTooManyChunks() {
        val utils = ChunkUtils()
        assertEquals(CalculatedChunkInfo(8192, 3), utils.calculateChunksInfo(20_000, 8192, 10))
        // 100 chunks of 1000 are over 10: 10000 bytes each, rounded up to 16384, so 7 chunks.
        assertEquals(CalculatedChunkInfo(16384, 7), utils.calculateChunksInfo(100_000, 1000, 10))
        // The video task reports this as a file too large.
        assertThrows(IllegalStateException::class.java) { utils.calculateChunksInfo(1, Int.MAX_VALUE + 1L, 10) }
    }
}
