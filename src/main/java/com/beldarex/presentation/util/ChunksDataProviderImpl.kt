/*
 * Returns the chunk size: the given minimum when it is not null, otherwise 5 * 1024 * 1024 =
 * 5,242,880.
 */
package com.beldarex.presentation.util

import com.beldarex.domain.interactions.ChunksDataProvider

class ChunksDataProviderImpl : ChunksDataProvider {
    override fun provideChunkSize(minChunkSize: Long?): Long {
        return minChunkSize ?: DEFAULT_CHUNK_SIZE
    }

    companion object {
        private const val DEFAULT_CHUNK_SIZE = 5 * 1024 * 1024L
    }
}
