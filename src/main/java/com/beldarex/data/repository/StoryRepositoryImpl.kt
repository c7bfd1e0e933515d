/*
 * Fetches story duration limits and duration estimates from the remote API and turns any failure
 * into a typed repository error. Each call first checks connectivity and throws when offline, so
 * being offline goes down the same mapError path as API failures. Offline and socket timeouts
 * become NetworkError; any other failure is also sent to the error tracker and becomes
 * ServerError.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryApi
import com.beldarex.data.mapper.toEstimatedDuration
import com.beldarex.data.mapper.toStoryDuration
import com.beldarex.data.mapper.toStoryItemRequest
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.model.StoryDuration
import com.beldarex.domain.model.gallery.EstimatedDurationModel
import com.beldarex.domain.model.gallery.StoryDurationItem
import com.beldarex.domain.repository.StoryRepository
import logging.AppLogger
import java.net.SocketTimeoutException

class StoryRepositoryImpl(
    private val storyApi: StoryApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : StoryRepository {

    override suspend fun getDurationLimits(
        vsid: String,
        videoDuration: Int,
        photosCount: Int
    ): Result<StoryDuration, StoryRepository.Error> = tryWithResultIO {
        // Throwing here instead of returning early means the offline case is logged and mapped
        // like any other failure.
        if (networkConnectivityStatus.isNotAvailable()) {
            throw NetworkNotAvailableException()
        }
        storyApi.getStoryDuration(
            vsid,
            videoDuration,
            photosCount,
            -1
        ).toStoryDuration()
    }.mapError {
        val message = "loadStoryDuration: error = [${it.message}]"
        AppLogger.log(message)
        when (it) {
            is NetworkNotAvailableException, is SocketTimeoutException -> StoryRepository.Error.NetworkError
            else -> {
                serverErrorEventTracker.sendEvent(StoryRepository.DurationLimitsException(message))
                StoryRepository.Error.ServerError
            }
        }
    }

    override suspend fun getEstimatedDuration(
        storyItems: List<StoryDurationItem>
    ): Result<EstimatedDurationModel, StoryRepository.Error> = tryWithResultIO {
        if (networkConnectivityStatus.isNotAvailable()) {
            throw NetworkNotAvailableException()
        }
        val estimatedDuration = storyApi.getEstimatedDuration(
            storyItems.map(StoryDurationItem::toStoryItemRequest)
        ).toEstimatedDuration()
        // The server's estimate is passed through the local check before it is returned, so the
        // result can report isLimited even when the server did not.
        checkLimitExceeding(estimatedDuration, storyItems)
    }.mapError {
        val message = "getEstimatedDuration: error = [${it.message}]"
        AppLogger.log(message)
        when (it) {
            is NetworkNotAvailableException, is SocketTimeoutException -> StoryRepository.Error.NetworkError
            else -> {
                serverErrorEventTracker.sendEvent(StoryRepository.EstimatedDurationException(message))
                StoryRepository.Error.ServerError
            }
        }
    }

    // Marks the estimate as limited when the items' total duration exceeds the package limit.
    private fun checkLimitExceeding(
        model: EstimatedDurationModel,
        items: List<StoryDurationItem>
    ): EstimatedDurationModel {
        // A limit already flagged by the server is kept as is.
        if (model.isLimited) return model
        // With no package limit there is nothing to compare against, so the model is returned
        // unchanged.
        val budget = model.packageLimit ?: return model
        // Items without a duration count as 0. For example, durations 30, null and 45 sum to 75,
        // which exceeds a budget of 60, so isLimited becomes true; a sum equal to the budget is
        // not limited.
        return model.copy(isLimited = items.sumOf { it.duration?.toInt() ?: 0 } > budget)
    }

}
