package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.draft.Draft
import com.beldarex.domain.model.draft.DuplicateDraftModel
import com.beldarex.domain.model.processing.ProcessingDraft

/**
 * The server's drafts: load, delete, rename and duplicate one, remove its watermark, and follow
 * its processing.
 */
interface DraftsRepository {

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
        object CapLimitReachedError : Error()
        object ExceededDraftLimitError : Error()
    }

    suspend fun loadDraft(hash: String): Result<Draft, Error>

    suspend fun deleteDraft(hash: String): Result<Unit, Error>

    suspend fun renameDraft(vsid: String, hash: String, newName: String): Result<Unit, Error>

    suspend fun duplicateDraft(vsid: String, hash: String, newName: String): Result<DuplicateDraftModel, Error>

    /** Starts removing the watermark of a published video; the answer is the server job's id. */
    suspend fun removeVimeoWatermark(videoId: String): Result<String, Error>

    /** Starts removing the watermark of a draft; the answer is the server job's id. */
    suspend fun removeWatermark(vsid: String): Result<String, Error>

    /** The job's status as the server words it. */
    suspend fun checkVideoJob(jobId: String): Result<String, Error>

    suspend fun getProcessingProgress(vsid: String): Result<ProcessingDraft, Error>
}
