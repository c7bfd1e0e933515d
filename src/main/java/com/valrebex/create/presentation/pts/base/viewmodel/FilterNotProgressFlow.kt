package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out [Result.Progress] from a [Flow].
 *
 * @param flow Source flow
 */
class FilterNotProgressFlow(private val flow: Flow<Result<Unit>>) : Flow<Result<Unit>> {

    /**
     * Each collect wraps the new collector, so every collection of this flow gets its own progress
     * filter.
     */
    override suspend fun collect(collector: FlowCollector<Result<Unit>>) {
        flow.collect(FilterNotProgressCollector(collector))
    }
}
