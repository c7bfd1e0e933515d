/*
 * Holds a chosen chunk size together with the resulting chunk count.
 */
package com.beldarex.domain.usecase.local.video

internal data class CalculatedChunkInfo(
    val chunkSize: Int,
    val totalChunks: Int,
)
