/*
 * Holds a chunk count and the size of each chunk.
 */
package com.beldarex.domain.model

data class ChunkInfo(val chunksNum: Int, val chunkSize: Int)
