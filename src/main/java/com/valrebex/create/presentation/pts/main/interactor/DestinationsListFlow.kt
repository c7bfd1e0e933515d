/*
 * Presents the connected-app stream as a destination stream. Nothing happens until collect is
 * called. Each collect call collects the upstream again through a fresh wrapping collector, so the
 * mapping and its storage side effects repeat for every collector.
 */
package com.valrebex.create.presentation.pts.main.interactor

import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp

internal class DestinationsListFlow(
    private val upstream: Flow<Result<List<ConnectedApp>>>,
    private val impl: PtsStatusInteractorImpl,
    private val video: Video,
    private val fillWithDefaultPublishData: Boolean,
) : Flow<Result<List<PtsDestination>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<PtsDestination>>>) {
        upstream.collect(DestinationsListCollector(collector, impl, video, fillWithDefaultPublishData))
    }
}
