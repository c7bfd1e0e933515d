/*
 * Declares the upload workflow against the server: obtain a vsid, upload media under it, then
 * make, save, cancel or delete. Results use the domain Result with a sealed Error that separates
 * network, server and account-limit failures.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.draft.DraftMeta
import com.beldarex.domain.model.draft.DraftUploadMeta
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.transcoding.TranscodingInfo
import kotlinx.coroutines.Job

interface UploadRepository {
    /**
     * All three parameters have defaults, so a plain call passes false and two nulls.
     */
    suspend fun getVsid(
        isAutomationMovie: Boolean = false,
        historyEventId: String? = null,
        deviceId: String? = null
    ): Result<String, Error>

    /**
     * Returns plain upload metadata rather than a Result, and progress reaches the caller through
     * uploadMessenger and the two callbacks, one receiving a String with a Job and one receiving
     * two Strings.
     */
    suspend fun uploadMedia(
        vsid: String,
        items: List<MediaFile>,
        transcodingInfo: TranscodingInfo,
        uploadMessenger: UploadMessenger,
        flow: String,
        isOnlyLibrary: Boolean?,
        itemJobCreatedCallback: (String, Job) -> Unit,
        hashReceived: (String, String) -> Unit
    ): List<DraftUploadMeta>

    suspend fun cancelUpload(vsid: String): Result<Unit, Error>
    /**
     * Unlike its neighbours, the failure type here is Unit, so callers learn only that the call
     * failed.
     */
    suspend fun make(draftMeta: DraftMeta): Result<String,  Unit>

    /**
     * Asks the server to make the automation movie from the media uploaded under vsid.
     */
    suspend fun makeAutomationMovie(vsid: String): Result<Unit, Error>
    suspend fun checkIfUserAllowedToSave(vsid: String, hash: String): Result<Unit, Error>
    suspend fun deleteUploadedMedia(hashes: List<String>): Result<Unit, Error>
    suspend fun deleteUploadedMediaItem(vsid: String, uuid: String?): Result<Unit, Error>
    suspend fun saveVideo(hash: String, title: String): Result<String, Error>

    sealed class Error {
        object ServerError : Error()
        object NetworkError : Error()
        object DeleteError : Error()
        data class InsufficientAccountTierError(val tierName: String?) : Error()
        object ExceededDraftLimitError : Error()
        object ReachedCapLimitError : Error()
        object ReachedUploadQuotaError : Error()
        object FatalUploadError : Error()
    }
}
