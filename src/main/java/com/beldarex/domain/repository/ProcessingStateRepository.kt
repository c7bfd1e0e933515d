package com.beldarex.domain.repository

import com.beldarex.domain.model.processing.ProcessingState

/**
 * The processing state kept for each video session id.
 */
interface ProcessingStateRepository {
    suspend fun getState(vsid: String): ProcessingState?

    suspend fun save(vsid: String, processingState: ProcessingState)
}
