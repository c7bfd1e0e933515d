/*
 * Starts publishing a URI with PublishData and exposes progress and outcome as a Flow of Result,
 * which clearPublishJobs resets.
 */
package com.valrebex.create.presentation.pts.main.interactor

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.domain.model.publish.PublishData
import kotlinx.coroutines.flow.Flow

interface PtsPublishInteractor {
    fun observePublishJobs(): Flow<Result<PublishJobs>>
    fun clearPublishJobs()
    fun publishJob(uri: String, publishData: PublishData)
}
