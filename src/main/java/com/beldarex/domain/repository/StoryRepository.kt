/*
 * Declares suspending server queries for story duration: limits from a vsid, video length and
 * photo count, and an estimate for a list of items, each returning a network or server error on
 * failure.
 */
package com.beldarex.domain.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.StoryDuration
import com.beldarex.domain.model.gallery.EstimatedDurationModel
import com.beldarex.domain.model.gallery.StoryDurationItem

interface StoryRepository {

    suspend fun getDurationLimits(
        vsid: String,
        videoDuration: Int,
        photosCount: Int
    ): Result<StoryDuration, Error>

    suspend fun getEstimatedDuration(storyItems: List<StoryDurationItem>): Result<EstimatedDurationModel, Error>

    /**
     * The two exception types let each query's server failure be told apart, though both are
     * ServerErrorException.
     */
    class DurationLimitsException(message: String) : ServerErrorException(message)

    class EstimatedDurationException(message: String) : ServerErrorException(message)

    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
    }
}
