/*
 * Describes chunking limits tied to a hash. The companion invoke accepts nullable values and
 * replaces each null with a fixed default; a null available becomes false.
 */
package com.beldarex.domain.model

data class ChunksInfo(
    val hash: String,
    val minChunkSize: Long,
    val maxChunkSize: Long,
    val maxChunks: Long,
    val available: Boolean
) {
    companion object {
        operator fun invoke(
            hash: String,
            minChunkSize: Long?,
            maxChunkSize: Long?,
            maxChunks: Long?,
            available: Boolean?
        ): ChunksInfo {
            return ChunksInfo(
                hash = hash,
                minChunkSize = minChunkSize ?: MIN_CHUNK_SIZE,
                maxChunkSize = maxChunkSize ?: MAX_CHUNK_SIZE,
                maxChunks = maxChunks ?: MAX_CHUNKS,
                available = available ?: false
            )
        }

        /**
         * These defaults are used only by invoke, when the caller supplies null.
         */
        private const val MIN_CHUNK_SIZE = 2_097_152L // 2MB
        private const val MAX_CHUNK_SIZE = 102_400_000L
        private const val MAX_CHUNKS = 45L
    }
}
