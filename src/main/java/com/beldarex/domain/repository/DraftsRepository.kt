package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.draft.DuplicateDraftModel
import com.beldarex.domain.model.processing.ProcessingDraft

/**
 * The user's drafts on the server: load, delete, rename, duplicate, watermark removal and the
 * processing progress of a draft being made.
 */
interface DraftsRepository {

    suspend fun loadDraft(hash: String): Result<Draft, Error>

    suspend fun deleteDraft(hash: String): Result<Unit, Error>

    suspend fun renameDraft(vsid: String, hash: String, newName: String): Result<Unit, Error>

    suspend fun duplicateDraft(vsid: String, hash: String, newName: String): Result<DuplicateDraftModel, Error>

    suspend fun removeVimeoWatermark(videoId: String): Result<String, Error>

    suspend fun removeWatermark(vsid: String): Result<String, Error>

    suspend fun checkVideoJob(jobId: String): Result<String, Error>

    suspend fun getProcessingProgress(vsid: String): Result<ProcessingDraft, Error>

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
        object CapLimitReachedError : Error()
        object ExceededDraftLimitError : Error()
    }
}
