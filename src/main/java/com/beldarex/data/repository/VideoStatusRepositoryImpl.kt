/*
 * Declares a video status repository that holds the storyboard API, a connectivity status and a
 * server error tracker; the class has no body.
 */
package com.beldarex.data.repository

import com.beldarex.data.api.StoryboardApi
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.repository.VideoStatusRepository

class VideoStatusRepositoryImpl(
    private val api: StoryboardApi,
    private val connectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker,
) : VideoStatusRepository
