package com.beldarex.domain.repository

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.Flow

/**
 * The drafts kept on the device while they upload and process (the preview list of drafts).
 */
interface PreviewDraftRepository {

    suspend fun getAll(filter: (PreviewDraft) -> Boolean = { true }): Result<List<PreviewDraft>>

    suspend fun save(entity: PreviewDraft): Result<Unit>

    suspend fun saveAll(entities: List<PreviewDraft>): Result<Unit>

    suspend fun delete(vsid: String): Result<Unit>

    suspend fun updateName(vsid: String, newName: String): Result<PreviewDraft>

    suspend fun updateStatus(vsid: String, status: PreviewDraftStatus): Result<PreviewDraft>

    fun observe(): Flow<PreviewDraft>

    suspend fun clear(): Result<Unit>
}
