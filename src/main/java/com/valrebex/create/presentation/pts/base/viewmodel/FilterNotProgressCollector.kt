/*
 * Forwards every value to the wrapped collector except Result.Progress, which is dropped, so
 * downstream sees only non-progress results.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for [FilterNotProgressFlow].
 *
 * @param collector Wrapped collector
 */
class FilterNotProgressCollector<T>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value !is Result.Progress<*>) {
            collector.emit(value)
        }
    }
}
