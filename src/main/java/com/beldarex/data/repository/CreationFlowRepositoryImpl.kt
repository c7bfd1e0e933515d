/*
 * Reads and writes saved creation state through two DAOs on the IO dispatcher, and keeps the time
 * of the last cache clean in shared preferences. Both get methods wrap their answer in a Result: a
 * missing row becomes a not-found error, and any thrown exception becomes DBError. The save and
 * delete methods return nothing and let DAO exceptions reach the caller.
 */
package com.beldarex.data.repository

import android.content.SharedPreferences
import com.beldarex.data.dao.CreationFlowDao
import com.beldarex.data.dao.CreationIdentifierDao
import com.beldarex.data.mapper.toCreationIdentifierEntity
import com.beldarex.data.mapper.toCreationIdentifierModel
import com.beldarex.data.mapper.toCreationModel
import com.beldarex.data.mapper.toCreationRestoreEntity
import com.beldarex.domain.Result
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.model.CreationIdentifierModel
import com.beldarex.domain.model.CreationModel
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreationFlowRepositoryImpl(
    private val creationFlowDao: CreationFlowDao,
    private val creationIdentifierDao: CreationIdentifierDao,
    private val uploadMetaRepository: UploadMetaRepository,
    private val preferences: SharedPreferences,
    private val userDataProvider: UserAccountDataProvider
) : CreationFlowRepository {

    companion object {
        private const val KEY_LAST_CACHE_CLEAN_TIMESTAMP = "KEY_LAST_CACHE_CLEAN_TIMESTAMP"
    }

    override suspend fun getCreationModel(vsid: String): Result<CreationModel, CreationFlowRepository.Error> {
        return withContext(Dispatchers.IO) {
            runCatching<Result<CreationModel, CreationFlowRepository.Error>> {
                // A null row leaves the whole withContext block early with NoCreationModel.
                // Because runCatching is inline, this return passes through it and is never caught
                // and turned into DBError.
                val entity = creationFlowDao.get(vsid)
                    ?: return@withContext Result.error(CreationFlowRepository.Error.NoCreationModel)
                Result.success(entity.toCreationModel())
            }.getOrElse {
                // Any exception from the DAO query or from toCreationModel ends here, so a mapping
                // failure looks the same to callers as a database failure.
                Result.error(CreationFlowRepository.Error.DBError)
            }
        }
    }

    override suspend fun getCreationIdentifierModel(uuid: String): Result<CreationIdentifierModel, CreationFlowRepository.Error> {
        return withContext(Dispatchers.IO) {
            runCatching<Result<CreationIdentifierModel, CreationFlowRepository.Error>> {
                // Unlike getCreationModel, a missing row throws the private exception below, and
                // getOrElse tells it apart from real database errors by its type.
                val entity = creationIdentifierDao.get(uuid = uuid)
                    ?: throw CreationIdentifierException()
                Result.success(entity.toCreationIdentifierModel())
            }.getOrElse {
                Result.error(
                    if (it is CreationIdentifierException) CreationFlowRepository.Error.NoCreationIdentifierModel else CreationFlowRepository.Error.DBError
                )
            }
        }

    }

    /**
     * There is no runCatching here, so a failing insert throws straight to the caller.
     */
    override suspend fun saveCreationModel(creationModel: CreationModel) {
        withContext(Dispatchers.IO) {
            creationFlowDao.insert(
                creationModel.toCreationRestoreEntity()
            )
        }
    }

    override suspend fun deleteCreationModel(vsid: String) {
        withContext(Dispatchers.IO) {
            creationFlowDao.delete(vsid)
        }
    }

    override suspend fun saveCreationIdentifierModel(creationIdentifierModel: CreationIdentifierModel) {
        withContext(Dispatchers.IO) {
            creationIdentifierDao.insert(
                creationIdentifierModel.toCreationIdentifierEntity()
            )
        }
    }

    override suspend fun getLastCacheCleanTimestamp(): Long {
        // Returns 0 until a timestamp has been saved, and reads on the caller's dispatcher rather
        // than on IO.
        return preferences.getLong(KEY_LAST_CACHE_CLEAN_TIMESTAMP, 0)
    }

    override suspend fun saveLastCacheCleanTimestamp(timestamp: Long) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the new value.
        preferences.edit()
            .putLong(KEY_LAST_CACHE_CLEAN_TIMESTAMP, timestamp)
            .apply()
    }
}

/**
 * Used only to send the not-found case through getOrElse.
 */
private class CreationIdentifierException : Exception("No creation identifier")
