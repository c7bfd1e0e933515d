package com.valrebex.create.presentation.pts.main.interactor

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.domain.model.publish.PublishData
import kotlinx.coroutines.flow.Flow

/**
 * The share screen's destinations for a video and the publish data chosen for each of them.
 */
interface PtsStatusInteractor {

    fun clearCachedData()

    fun hasPublishData(): Boolean

    fun isPublishDataRemoved(type: PtsDestinationType): Boolean

    fun removePublishData(type: PtsDestinationType)

    fun updatePublishData(type: PtsDestinationType, data: PublishData)

    suspend fun getDestinationsList(
        dataRefreshPolicy: DataRefreshPolicy,
        video: Video,
        fillWithDefaultPublishData: Boolean,
    ): Flow<Result<List<PtsDestination>>>
}
