/*
 * Reads and writes the processing state kept for each vsid through ProcessingStateDao, and runs
 * each DAO call on the IO dispatcher.
 */
package com.beldarex.data.repository

import com.beldarex.data.dao.ProcessingStateDao
import com.beldarex.data.dao.entity.ProcessingStateEntity
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.repository.ProcessingStateRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProcessingStateRepositoryImpl(
    private val processingStateDao: ProcessingStateDao
) : ProcessingStateRepository {

    override suspend fun getState(vsid: String): ProcessingState? = withContext(Dispatchers.IO) {
        // Yields null when the DAO has no entry for this vsid.
        processingStateDao.getProcessingState(vsid)?.state
    }

    override suspend fun save(vsid: String, processingState: ProcessingState): Unit = withContext(Dispatchers.IO) {
        // The vsid and the state are wrapped together into one entity for the DAO.
        processingStateDao.insert(ProcessingStateEntity(vsid, processingState))
    }
}
