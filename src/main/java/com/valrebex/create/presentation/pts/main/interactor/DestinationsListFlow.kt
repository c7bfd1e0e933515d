package com.valrebex.create.presentation.pts.main.interactor

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import ft.Flow
import ft.FlowCollector
import xj.ResultState
import com.valrebex.domain.model.ConnectedApp

/**
 * Cold flow: every collect starts a new collection of upstream, with no sharing between
 * collectors.
 */
internal class DestinationsListFlow(
    private val upstream: Flow<ResultState<List<ConnectedApp>>>,
    private val impl: PtsStatusInteractorImpl,
    private val video: Video,
    private val fillWithDefaultPublishData: Boolean,
) : Flow<ResultState<List<PtsDestination>>> {

    override suspend fun collect(collector: FlowCollector<ResultState<List<PtsDestination>>>) {
        upstream.collect(DestinationsListCollector(collector, impl, video, fillWithDefaultPublishData))
    }
}
