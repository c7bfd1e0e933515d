package com.valrebex.create.presentation.pts.util

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.domain.model.publish.PublishData
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes a video to a social destination and reports the publish state; the publish screens'
 * view models delegate to it.
 */
interface PtsPublishHelper {
    /** The latest publish state: progress, failure, or the published video with its jobs. */
    val publishResult: MutableLiveData<Result<Any>>

    fun clearPublishJobs()

    fun observe(scope: CoroutineScope, ptsDestinationType: PtsDestinationType? = null)

    fun publish(publishData: PublishData)

    fun publishingCancelled(destinationType: PtsDestinationType)
}
