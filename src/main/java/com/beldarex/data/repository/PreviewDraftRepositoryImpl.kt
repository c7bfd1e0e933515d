/*
 * Keeps no preview-draft data. getAll returns an empty list whatever the filter, and save,
 * saveAll, delete and clear report success without storing or removing anything. updateStatus
 * returns a failure that wraps NotImplementedError.
 */
package com.beldarex.data.repository

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.Result

import kotlinx.coroutines.flow.Flow

internal class PreviewDraftRepositoryImpl : PreviewDraftRepository {
    override suspend fun getAll(filter: (PreviewDraft) -> Boolean): Result<List<PreviewDraft>> {
        // The filter is never invoked, so callers always receive an empty list.
        return Result.Success(emptyList())
    }

    override suspend fun save(entity: PreviewDraft): Result.Success<Unit> {
        return Result.Success(Unit)
    }

    override suspend fun saveAll(entities: List<PreviewDraft>): Result<Unit> {
        return Result.Success(Unit)
    }

    override suspend fun delete(vsid: String): Result.Success<Unit> {
        return Result.Success(Unit)
    }

    override suspend fun updateName(vsid: String, newName: String): Nothing {
        throw NotImplementedError()
    }

    override suspend fun updateStatus(
        vsid: String,
        status: PreviewDraftStatus
    ): Result<PreviewDraft> {
        return Result.Failure(NotImplementedError())
    }

    override fun observe(): Flow<PreviewDraft> {
        throw NotImplementedError()
    }

    override suspend fun clear(): Result<Unit> {
        return Result.Success(Unit)
    }
}
