package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.CreationIdentifierModel
import com.beldarex.domain.model.CreationModel

/**
 * Keeps the creation flow's models (by vsid) and identifiers (by uuid) for restoring an
 * interrupted creation, and the time the cache was last cleaned.
 */
interface CreationFlowRepository {

    sealed class Error {
        object NoCreationModel : Error()
        object NoCreationIdentifierModel : Error()
        object DBError : Error()
    }

    suspend fun getCreationModel(vsid: String): Result<CreationModel, Error>

    suspend fun getCreationIdentifierModel(uuid: String): Result<CreationIdentifierModel, Error>

    suspend fun saveCreationModel(creationModel: CreationModel)

    suspend fun deleteCreationModel(vsid: String)

    suspend fun saveCreationIdentifierModel(creationIdentifierModel: CreationIdentifierModel)

    suspend fun getLastCacheCleanTimestamp(): Long

    suspend fun saveLastCacheCleanTimestamp(timestamp: Long)
}
