/*
 * Implements the drafts repository over a remote drafts API. Each operation runs its request on
 * the IO dispatcher through apiCallOnDispatcher, which fails early when offline and captures any
 * thrown exception as a kotlin.Result. mapCatching turns a successful response into a domain
 * model, so a mapping exception also becomes a failure. The file-level mapError then converts the
 * failure into the project's Result, mostly through handleError, which separates network failures
 * from server failures.
 */
package com.beldarex.data.repository

import android.content.SharedPreferences
import com.beldarex.data.api.DraftsApi
import com.beldarex.data.api.parser.parseError
import com.beldarex.data.mapper.toDraft
import com.beldarex.data.mapper.toDuplicateDraft
import com.beldarex.data.mapper.toProcessingDraft
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.domain.interactions.RenderStoryboardCallback
import com.beldarex.domain.interactions.UserAccountDataProvider
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.draft.DuplicateDraftModel
import com.beldarex.domain.model.processing.ProcessingDraft
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.DraftsRepository.Error
import retrofit2.HttpException
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DraftRepositoryImpl(
    private val api: DraftsApi,
    private val networkStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
    private val preferences: SharedPreferences,
    private val userDataProvider: UserAccountDataProvider,
    private val draftsCreationManager: DraftsCreationManager,
    private val renderStoryboardCallback: RenderStoryboardCallback,
) : DraftsRepository {

    /**
     * These codes are compared only in duplicateDraft, against the errorCode parsed from an HTTP
     * error body.
     */
    companion object {
        private const val CAP_LIMIT_REACHED_ERROR_CODE = 1034
        private const val EXCEEDED_DRAFT_LIMIT_ERROR_CODE = 2206
    }

    private var nextPage: Int = 1
    private var hasNext: Boolean = true

    /**
     * mapError sits outside withContext, so error classification, logging and tracking run on the
     * caller's dispatcher. Only the request and the toDraft mapping run on IO. A toDraft exception
     * is reported as a server error, with the hash in the message.
     */
    override suspend fun loadDraft(hash: String) = withContext(Dispatchers.IO) {
        apiCallOnDispatcher { api.getDraft(hash) }
            .mapCatching { it.video.toDraft() }
    }.mapError { handleError(it, LoadDraftException("loadDraft: hash=$hash, error = [${it.message}]")) }

    override suspend fun deleteDraft(hash: String): Result<Unit, DraftsRepository.Error> =
        withContext(Dispatchers.IO) {
            apiCallOnDispatcher { api.deleteDraft(hash) }
        }.mapError { handleError(it, DeleteDraftException("deleteDraft: hash=$hash, error = [${it.message}]")) }

    override suspend fun renameDraft(
        vsid: String,
        hash: String,
        newName: String,
    ): Result<Unit, DraftsRepository.Error> =
        withContext(Dispatchers.IO) {
            // The tracking message records only the vsid, not the hash or the new name.
            apiCallOnDispatcher { api.renameDraft(hash, vsid, newName) }
        }.mapError { handleError(it, RenameDraftException("renameDraft: vsid=$vsid, error = [${it.message}]")) }


    /**
     * Failures here are classified before handleError. An HttpException has its error body read
     * and parsed, so an errorCode of 2206 yields ExceededDraftLimitError. An unknown code or an
     * unparseable body yields ServerError without being logged or tracked. Any other exception,
     * including a socket timeout, falls through to handleError.
     */
    override suspend fun duplicateDraft(
        vsid: String,
        hash: String,
        newName: String,
    ): Result<DuplicateDraftModel, DraftsRepository.Error> = withContext(Dispatchers.IO) {
        apiCallOnDispatcher { api.duplicateDraft(hash, vsid, newName) }
            .mapCatching { it.toDuplicateDraft() }
    }.mapError(
        onFailure = {
            val errorModel = if (it is HttpException) parseError(it.response()?.errorBody()?.string())
                else (it as? PassthroughErrorModel)?.model
            when (it) {
                is NetworkNotAvailableException -> Error.NetworkError
                is HttpException -> when (errorModel?.errorCode) {
                    // Only failures of type HttpException reach this code check. A PassthroughErrorModel's
                    // parsed model is computed but then goes through handleError like any other
                    // error.
                    CAP_LIMIT_REACHED_ERROR_CODE -> Error.CapLimitReachedError
                    EXCEEDED_DRAFT_LIMIT_ERROR_CODE -> Error.ExceededDraftLimitError
                    else -> Error.ServerError
                }

                else -> handleError(
                    error = it,
                    trackingException = DuplicateDraftException("duplicateDraft: vsid=$vsid, error = [${it.message}]")
                )
            }
        }
    )

    /**
     * Both watermark calls return only the job id from the response and report failures as
     * RemoveWatermarkException, labelling the given id vsid.
     */
    override suspend fun removeVimeoWatermark(videoId: String) = withContext(Dispatchers.IO) {
        apiCallOnDispatcher { api.removeVimeoWatermark(videoId) }
            .mapCatching { it.jobId }
    }.mapError {
        handleError(
            error = it,
            trackingException = RemoveWatermarkException("Server error removeWatermark: vsid=$videoId, error = [${it.message}]")
        )
    }

    override suspend fun removeWatermark(vsid: String) = withContext(Dispatchers.IO) {
        apiCallOnDispatcher { api.removeWatermark(vsid) }
            .mapCatching { it.jobId }
    }.mapError {
        handleError(
            error = it,
            trackingException = RemoveWatermarkException("Server error removeWatermark: vsid=$vsid, error = [${it.message}]")
        )
    }


    /**
     * Returns the response's job_status as is, leaving its interpretation to the caller.
     */
    override suspend fun checkVideoJob(jobId: String) = withContext(Dispatchers.IO) {
        apiCallOnDispatcher { api.checkVideoJob(jobId) }
            .mapCatching { it.job_status }
    }.mapError {
        handleError(
            error = it,
            trackingException = VideoProcessJobException("Server error checkVideoJob: jobId=$jobId, error = [${it.message}]")
        )
    }


    override suspend fun getProcessingProgress(
        vsid: String,
    ): Result<ProcessingDraft, DraftsRepository.Error> =
        withContext(Dispatchers.IO) {
            apiCallOnDispatcher {
                // The switch is read on every call, so the endpoint used can differ between calls
                // for the same vsid.
                val processingDraft = if (draftsCreationManager.shouldUseNewNetworkFlow()) {
                    api.newGetProcessingProgress(vsid, 1)
                } else {
                    api.getProcessingProgress(vsid, 1)
                }
                // This runs inside the captured block. If the callback throws, the whole call
                // fails and is tracked as a processing-progress error even though the request
                // succeeded. It fires on every response that carries a storyboardId.
                processingDraft.storyboardId?.also { storyboardId ->
                    renderStoryboardCallback.didRenderStoryboard(vsid, storyboardId)
                }
                processingDraft
            }
                .mapCatching { it.toProcessingDraft(vsid) }
        }.mapError {
            handleError(
                error = it,
                trackingException = ProcessingProgressException("Server error when getProcessingProgress: vsid=$vsid, error = [${it.message}]")
            )
        }

    /**
     * Runs one API call; no network, or anything the call throws, comes back as the failure.
     */
    private suspend fun <T> apiCallOnDispatcher(call: suspend () -> T): kotlin.Result<T> = runCatching {
        // The check runs before each request, so an offline device fails without touching the API,
        // and handleError maps that failure to NetworkError.
        if (networkStatus.isNotAvailable()) throw NetworkNotAvailableException()
        call()
    }

    /**
     * Network failures become [Error.NetworkError]; anything else is logged,
     * reported to the error tracker and becomes [Error.ServerError].
     */
    private fun handleError(error: Throwable, trackingException: FirebaseTrackerException): Error {
        // Socket timeouts count as network errors and are neither logged nor tracked. Every other
        // exception, including HTTP and mapping failures, is logged and sent using the
        // per-operation tracking exception, whose message embeds the ids and the original error
        // message.
        return when (error) {
            is NetworkNotAvailableException, is SocketTimeoutException -> Error.NetworkError
            else -> {
                AppLogger.log(trackingException.message)
                serverErrorEventTracker.sendEvent(trackingException)
                Error.ServerError
            }
        }
    }
}

/** A call's kotlin.Result as the project's Result, the failure mapped to the repository's error. */
private inline fun <T, E> kotlin.Result<T>.mapError(onFailure: (Throwable) -> E): Result<T, E> =
    fold(onSuccess = { Result.success(it) }, onFailure = { Result.error(onFailure(it)) })
