package com.beldarex.domain.repository

import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.Flow

/**
 * The drafts shown in the preview and video lists, kept on the device.
 */
interface PreviewDraftRepository {

    suspend fun getAll(filter: (PreviewDraft) -> Boolean): Result<List<PreviewDraft>>

    suspend fun save(draft: PreviewDraft): Result<Unit>

    suspend fun saveAll(list: List<PreviewDraft>): Result<Unit>

    suspend fun delete(vsid: String): Result<Unit>

    suspend fun updateName(vsid: String, name: String): Result<PreviewDraft>

    suspend fun updateStatus(vsid: String, status: PreviewDraftStatus): Result<PreviewDraft>

    /** Every draft saved or changed from now on. */
    fun observe(): Flow<PreviewDraft>

    suspend fun clear(): Result<Unit>
}
