package com.beldarex.domain.interactions

/**
 * Gives the size of the chunks an upload is cut into; a null minimum asks for the default size.
 */
interface ChunksDataProvider {
    fun provideChunkSize(minChunkSize: Long?): Long
}
