/*
 * Loads storyboard parameters for the app. getParams reads the stored row through the DAO and,
 * while it is missing, waits and calls updateParams, which fetches from the API when the network
 * is available and inserts the result. updateParams catches failures, logs them and turns them
 * into repository errors. Missing network and socket timeouts become NetworkError; other failures
 * are reported to the error tracker. getParams falls back to defaults once its attempts run out.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.dao.StoryboardParamsDao
import com.beldarex.data.mapper.safe
import com.beldarex.data.mapper.toDomain
import com.beldarex.data.repository.assets.getErrorCode
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.storyboard.StoryboardParams
import com.beldarex.domain.repository.StoryboardParamsRepository
import logging.AppLogger
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class StoryboardParamsRepositoryImpl(
    private val api: StoryboardApi,
    private val dao: StoryboardParamsDao,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
) : StoryboardParamsRepository {

    /**
     * Only failures that are not network-related reach the tracker; the server error carries the
     * code getErrorCode derives from this throwable.
     */
    private fun Throwable.mapError(): StoryboardParamsRepository.Error =
        when (this) {
            is NetworkNotAvailableException,
            is SocketTimeoutException -> StoryboardParamsRepository.Error.NetworkError
            else -> {
                serverErrorEventTracker.sendEvent(
                    StoryboardParamsRepository.StoryboardParamsException(
                        "Server error when loading storyboard params, error = $message"
                    )
                )
                StoryboardParamsRepository.Error.StoryboardParamsServerError(getErrorCode())
            }
        }

    override suspend fun getParams(): StoryboardParams = withContext(Dispatchers.IO) {
        var result: StoryboardParams? = null
        // Reads from the DB, refreshing from the API and waiting between empty reads
        repeat(DB_ATTEMPTS) {
            // The loop runs every pass even after a successful read, so result holds the last
            // read. An empty table gives five refreshes and 5 × 500 ms of waiting.
            result = dao.get()?.toDomain()
            if (result == null) {
                delay(SELECT_REQUEST_FREQUENCY)
                // The returned Result is ignored; the next pass's read picks up any row this
                // inserted.
                updateParams()
            }
        }
        result ?: StoryboardParams.default().also {
            AppLogger.e("StoryboardParams is empty in DB")
        }
    }

    override suspend fun updateParams(): Result<Unit, StoryboardParamsRepository.Error> {
        val result: Result<Unit, Throwable> = withContext(Dispatchers.IO) {
            runCatching {
                // Checked first, so no request is made without network.
                if (networkConnectivityStatus.isNotAvailable()) throw NetworkNotAvailableException()
                val params = api.getStoryboardParams()
                // A null response makes the !! throw, which runCatching catches and mapError
                // treats as a server error.
                val paramsEntity = params!!.params.safe()
                dao.insert(paramsEntity)
            }.fold(
                onSuccess = { Result.success(Unit) },
                onFailure = { Result.error(it) }
            )
        }
        if (result.isSuccess) {
            @Suppress("UNCHECKED_CAST")
            return result as Result<Unit, StoryboardParamsRepository.Error>
        }
        val error = result.errorOrThrow()
        AppLogger.e("Failed to load storyboard params, error = ${error.message}")
        return Result.error(error.mapError())
    }

    companion object {
        private const val SELECT_REQUEST_FREQUENCY = 500L
        private const val DB_ATTEMPTS = 5
    }
}
