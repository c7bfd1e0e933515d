/*
 * Collecting this flow collects the upstream flow once, wrapping the given collector so every
 * upstream emission is mapped by FlatMapSuccessCollector. It stays cold, so nothing runs until
 * collect is called.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.domain.model.ConnectedApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a [Flow] that can flatmap a successful Result<ConnectedApp>
 * into Result<Pair<Video, ConnectedApp>>
 */
internal class FlatMapSuccessFlow(
    private val upstream: Flow<Result<ConnectedApp>>,
    private val model: BasePublishViewModel<*>,
    private val videoUri: String,
) : Flow<Result<Pair<Video, ConnectedApp>>> {
    override suspend fun collect(collector: FlowCollector<Result<Pair<Video, ConnectedApp>>>) {
        upstream.collect(FlatMapSuccessCollector(collector, model, videoUri))
    }
}
