/*
 * Publishes through BrireNoRepository and broadcasts each step on one shared flow: publishJob
 * emits Progress(0), then the repository result computed on the IO dispatcher.
 */
package com.valrebex.create.presentation.pts.main.interactor

import app.repository.BrireNoRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.domain.model.publish.PublishData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PtsPublishInteractorImpl(
    private val brireNoRepository: BrireNoRepository,
):PtsPublishInteractor {

    /**
     * Has no replay and one extra buffer slot, so a slow collector has at most one pending value
     * and newer ones are dropped. With no collector, emitted values are not kept.
     */
    private var flow = MutableSharedFlow<Result<PublishJobs>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override fun clearPublishJobs() {
        flow.resetReplayCache()
    }

    override fun observePublishJobs(): Flow<Result<PublishJobs>> =
        flow.asSharedFlow()

    override fun publishJob(uri: String, publishData: PublishData) {
        // Launched in GlobalScope on Main, so publishJob returns at once and the job is not
        // cancelled along with any caller.
        GlobalScope.launch(Dispatchers.Main) {
            flow.emit(Result.Progress(0))
            flow.emit(withContext(Dispatchers.IO) { brireNoRepository.publish(uri, publishData) })
        }
    }
}
