/*
 * Fetches the masks for a source hash and polls the server until none of them are still in
 * processing, then returns them as domain masks. prepareMasks checks connectivity, asks for the
 * masks once, and maps early failures and any exception to repository errors. handleMasksResponse
 * keeps a map of masks by id. It then re-requests, in parallel, each mask still marked PRCS until
 * none remain or the retry limit is reached. Error details from thrown exceptions are only logged.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryboardApi
import com.beldarex.data.api.entity.response.storyboard.MaskResponse
import com.beldarex.data.api.entity.response.storyboard.MaskResponse.Status.PRCS
import com.beldarex.data.api.parser.toErrorModelOrNull
import com.beldarex.data.mapper.toDomain
import com.beldarex.domain.Result
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.domain.repository.SourceMasksRepository
import retrofit2.HttpException
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class SourceMasksRepositoryImpl(
    private val connectivityStatus: NetworkConnectivityStatus,
    private val api: StoryboardApi,
) : SourceMasksRepository {

    /**
     * Returns NO_NETWORK before any request is made. An unsuccessful response maps to SERVER and
     * an empty mask list maps to NO_MASK_FOUND. The exit paths return from runCatching, not from
     * this function.
     */
    override suspend fun prepareMasks(sourceHash: String): Result<List<Mask>, SourceMasksRepository.Error> {
        if (connectivityStatus.isNotAvailable()) {
            return Result.error(error = SourceMasksRepository.Error.NO_NETWORK)
        }

        return kotlin.runCatching {
            val response = withContext(Dispatchers.IO) {
                api.requestMask(params = mapOf("source_hash" to sourceHash))
            }
            if (!response.isSuccess) {
                return@runCatching Result.error(SourceMasksRepository.Error.SERVER)
            }
            if (response.masks.isEmpty()) {
                return@runCatching Result.error(SourceMasksRepository.Error.NO_MASK_FOUND)
            }
            handleMasksResponse(source = response.masks)
        }.getOrElse {
            printServerErrorIfPresented(it)
            Result.error(SourceMasksRepository.Error.SERVER)
        }
    }

    private suspend fun handleMasksResponse(
        source: List<MaskResponse>,
    ): Result<List<Mask>, SourceMasksRepository.Error> = coroutineScope {
        // associateBy returns an insertion-ordered map, so the result keeps the first response's
        // order. Updating an existing id keeps its position, and new ids are appended.
        val collectedMasks = source.associateBy { it.id } as MutableMap<String, MaskResponse>
        var iterationCount = 0

        // Re-request masks that are still processing until none are left or the retry limit is hit
        do {
            // This check runs before each round's delay, so there are at most 10 rounds of 500 ms
            // waits before TIMEOUT. Even when nothing is PRCS, one round still runs with no
            // requests.
            if (iterationCount >= 10) {
                return@coroutineScope Result.error(error = SourceMasksRepository.Error.TIMEOUT)
            }
            delay(500L)

            iterationCount++

            val requests = collectedMasks.values
                .filter { it.status == PRCS }
                .map { response ->
                    async(Dispatchers.IO) { api.requestMaskById(response.id) }
                }
            // Counts masks still PRCS across all by-id responses. For example, 2 requests
            // returning 1 and 0 PRCS masks give 1, so the loop repeats.
            val morePrepared = requests.awaitAll().sumOf { response ->
                response.masks
                    .onEach { collectedMasks[it.id] = it }
                    .count { it.status == PRCS }
            }
        } while (morePrepared > 0)

        Result.success(collectedMasks.values.map { response -> response.toDomain() })
    }

    private fun printServerErrorIfPresented(throwable: Throwable) {
        // An HttpException with a parsable error body logs its code and message. Otherwise the
        // throwable's own message is logged.
        val message = if (throwable is HttpException) {
            val error = throwable.toErrorModelOrNull()
            error
                ?.let {
                    "Server error: code=${it.errorCode}, message=${it.errorMessage}"
                }
                ?: throwable.message
        } else {
            throwable.message
        }
        AppLogger.error(
            "SourceMasks: " + message,
        )
    }
}
