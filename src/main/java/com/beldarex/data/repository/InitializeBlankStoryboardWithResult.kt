/*
 * Creates a blank storyboard through the API, records the empty-editor analytics flow under its
 * vsid, and returns the vsid and storyboard id as a BlankStoryboard inside a Result.
 */
package com.beldarex.data.repository

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.BlankStoryboard

internal suspend fun StoryboardRepositoryImpl.initializeBlankStoryboardWithResult(): Result<BlankStoryboard, Throwable> =
    try {
        // Failing fast here skips the API call; the exception is caught below and returned as an
        // error Result.
        if (networkConnectivityStatus.isNotAvailable()) {
            throw NetworkNotAvailableException()
        }
        api.initializeBlankStoryboard()
            .also { storyboard ->
                analyticsFlowRepository.put(
                    vsid = storyboard.vsid,
                    flow = AnalyticsFlowType.EMPTY_EDITOR
                )
            }
            .let { BlankStoryboard(it.vsid, it.storyboardId) }
            .let { Result.success(it) }
    } catch (t: Throwable) {
        Result.error(t)
    }
